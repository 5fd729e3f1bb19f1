// Stand-in for AChartEngine's XYMultipleSeriesRenderer, under the shrunk name the app uses
// (org.achartengine.c.d, with a_2 = Orientation): the chart's settings and one renderer per
// series, kept as set.
package org.achartengine.c;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike AChartEngine's renderer, which the chart reads back through getters while it draws, this
 * stub has no getters and nothing reads its private fields, so every setting below is only stored
 * and never changes what appears on screen.
 */
public class d {
    public enum a_2 { HORIZONTAL }

    private a_2 orientation;
    private String chartTitle;
    private String xTitle;
    private String yTitle;
    private float chartTitleTextSize;
    private float labelsTextSize;
    private float legendTextSize;
    private float axisTitleTextSize;
    private float pointSize;
    private double xAxisMin;
    private double xAxisMax;
    private double yAxisMin;
    private double yAxisMax;
    private int xLabels;
    private int yLabels;
    private boolean flagC;
    private final Map<Double, String> xTextLabels = new LinkedHashMap<Double, String>();
    private int[] margins;
    private int marginsColor;
    private boolean panX;
    private boolean panY;
    private boolean zoomX;
    private boolean zoomY;
    private Paint.Align yLabelsAlign;
    private final List<e> seriesRenderers = new ArrayList<e>();

    // setOrientation
    public void a(a_2 orientation) {
        this.orientation = orientation;
    }

    // setChartTitle
    public void a(String chartTitle) {
        this.chartTitle = chartTitle;
    }

    // setXTitle
    public void b(String xTitle) {
        this.xTitle = xTitle;
    }

    // setYTitle
    public void c(String yTitle) {
        this.yTitle = yTitle;
    }

    // setChartTitleTextSize
    public void a(float chartTitleTextSize) {
        this.chartTitleTextSize = chartTitleTextSize;
    }

    // setLabelsTextSize
    public void b(float labelsTextSize) {
        this.labelsTextSize = labelsTextSize;
    }

    // setLegendTextSize
    public void c(float legendTextSize) {
        this.legendTextSize = legendTextSize;
    }

    // setAxisTitleTextSize
    public void e(float axisTitleTextSize) {
        this.axisTitleTextSize = axisTitleTextSize;
    }

    // setPointSize
    public void f(float pointSize) {
        this.pointSize = pointSize;
    }

    // setXAxisMin
    public void a(double xAxisMin) {
        this.xAxisMin = xAxisMin;
    }

    // setXAxisMax
    public void b(double xAxisMax) {
        this.xAxisMax = xAxisMax;
    }

    // setYAxisMin
    public void c(double yAxisMin) {
        this.yAxisMin = yAxisMin;
    }

    // setYAxisMax
    public void d(double yAxisMax) {
        this.yAxisMax = yAxisMax;
    }

    // setXLabels
    public void o(int xLabels) {
        this.xLabels = xLabels;
    }

    // setYLabels
    public void m(int yLabels) {
        this.yLabels = yLabels;
    }

    // a flag the app turns off; which setting it is, the call does not tell
    public void c(boolean flagC) {
        this.flagC = flagC;
    }

    // addXTextLabel
    public void a(double x, String text) {
        xTextLabels.put(x, text);
    }

    // setMargins
    public void a(int[] margins) {
        this.margins = margins;
    }

    // setMarginsColor
    public void p(int marginsColor) {
        this.marginsColor = marginsColor;
    }

    // setPanEnabled
    public void b(boolean panX, boolean panY) {
        this.panX = panX;
        this.panY = panY;
    }

    // setZoomEnabled
    public void a(boolean zoomX, boolean zoomY) {
        this.zoomX = zoomX;
        this.zoomY = zoomY;
    }

    // setYLabelsAlign
    public void a(Paint.Align yLabelsAlign) {
        this.yLabelsAlign = yLabelsAlign;
    }

    // addSeriesRenderer
    public void a(e seriesRenderer) {
        seriesRenderers.add(seriesRenderer);
    }
}
