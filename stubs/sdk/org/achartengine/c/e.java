// Stand-in for AChartEngine's XYSeriesRenderer, under the shrunk name the app uses
// (org.achartengine.c.e): the style of one line, kept as set.
package org.achartengine.c;

import android.graphics.Paint;

import java.text.NumberFormat;

/**
 * As in the multi-series renderer, these line settings are only stored: the stub has no getters,
 * whereas AChartEngine's series renderer is read while a chart draws.
 */
public class e {
    private int color;
    private org.achartengine.a.d pointStyle;
    private boolean fillPoints;
    private boolean displayChartValues;
    private float lineWidth;
    private NumberFormat chartValuesFormat;
    private float annotationsTextSize;
    private int annotationsColor;
    private Paint.Align annotationsTextAlign;

    // setColor
    public void a(int color) {
        this.color = color;
    }

    // setPointStyle
    public void a(org.achartengine.a.d pointStyle) {
        this.pointStyle = pointStyle;
    }

    // setFillPoints
    public void a(boolean fillPoints) {
        this.fillPoints = fillPoints;
    }

    // setDisplayChartValues
    public void b(boolean displayChartValues) {
        this.displayChartValues = displayChartValues;
    }

    // setLineWidth
    public void a(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    // setChartValuesFormat
    public void a(NumberFormat chartValuesFormat) {
        this.chartValuesFormat = chartValuesFormat;
    }

    // setAnnotationsTextSize
    public void b(float annotationsTextSize) {
        this.annotationsTextSize = annotationsTextSize;
    }

    // setAnnotationsColor
    public void b(int annotationsColor) {
        this.annotationsColor = annotationsColor;
    }

    // setAnnotationsTextAlign
    public void a(Paint.Align annotationsTextAlign) {
        this.annotationsTextAlign = annotationsTextAlign;
    }
}
