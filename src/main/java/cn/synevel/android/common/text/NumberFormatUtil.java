package cn.synevel.android.common.text;

import java.text.DecimalFormat;

import org.b.a.b.d_2;

public class NumberFormatUtil {
    public static String format2(double d, int digits) {
        String pattern = "";
        if (digits == 0) {
            pattern = "#";
        } else if (digits >= 1) {
            pattern = "#." + d_2.b("#", digits);
        }
        DecimalFormat format = new DecimalFormat(pattern);
        return format.format(d);
    }
}
