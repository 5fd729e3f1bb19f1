// Stand-in for AChartEngine's PointStyle, under the shrunk name the app uses (org.achartengine.a.d).
package org.achartengine.a;

public enum d { CIRCLE }
