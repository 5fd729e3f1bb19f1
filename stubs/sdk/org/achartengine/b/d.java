// Stand-in for AChartEngine's XYSeries, under the shrunk name the app uses (org.achartengine.b.d):
// a titled list of points; a(x, y) = add, a(text, x, y) = addAnnotation.
package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

public class d {
    private final String title;
    private final List<double[]> points = new ArrayList<double[]>();
    private final List<String> annotations = new ArrayList<String>();
    private final List<double[]> annotationPoints = new ArrayList<double[]>();

    public d(String title) {
        this.title = title;
    }

    public void a(double x, double y) {
        points.add(new double[]{x, y});
    }

    public void a(String text, double x, double y) {
        annotations.add(text);
        annotationPoints.add(new double[]{x, y});
    }
}
