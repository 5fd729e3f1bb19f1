// Stand-in for AChartEngine's ChartFactory, under the shrunk name the app calls (org.achartengine.a_2):
// a(context, dataset, renderer) = getLineChartView. No chart renderer is rebuilt: it returns a plain
// view holding the data.
package org.achartengine;

import android.content.Context;

import org.achartengine.b.c_2;
import org.achartengine.c.d;

public class a_2 {
    public static b_2 a(Context context, c_2 dataset, d renderer) {
        return new b_2(context, dataset, renderer);
    }
}
