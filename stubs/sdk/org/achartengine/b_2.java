// Stand-in for AChartEngine's GraphicalView, under the shrunk name the app uses (org.achartengine.b_2):
// a plain View holding the chart's dataset and renderer; it draws nothing of the chart.
package org.achartengine;

import android.content.Context;
import android.view.View;

import org.achartengine.b.c_2;
import org.achartengine.c.d;

public class b_2 extends View {
    private final c_2 dataset;
    private final d renderer;

    public b_2(Context context, c_2 dataset, d renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }
}
