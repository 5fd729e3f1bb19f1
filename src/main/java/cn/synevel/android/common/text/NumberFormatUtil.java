/*
 * Formats a number with at most the given count of fraction digits, dropping trailing zeros: with
 * 2 digits 3.14159 gives "3.14" and 3.1 gives "3.1"; 0 digits gives a whole number.
 */
package cn.synevel.android.common.text;

import java.text.DecimalFormat;

import org.apache.commons.lang3.StringUtils;

public class NumberFormatUtil {
    public static String format2(double d, int digits) {
        String pattern = "";
        if (digits == 0) {
            pattern = "#";
        } else if (digits >= 1) {
            pattern = "0." + StringUtils.repeat("#", digits);
        }
        DecimalFormat format = new DecimalFormat(pattern);
        return format.format(d);
    }
}
