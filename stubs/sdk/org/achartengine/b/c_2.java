// Stand-in for AChartEngine's XYMultipleSeriesDataset, under the shrunk name the app uses
// (org.achartengine.b.c_2): a list of series; a(series) = addSeries.
package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    private final List<d> series = new ArrayList<d>();

    public void a(d series) {
        this.series.add(series);
    }
}
