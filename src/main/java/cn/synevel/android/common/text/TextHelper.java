/*
 * Formats a date with a pattern through the format method inherited from DateFormatUtils.
 */
package cn.synevel.android.common.text;

import org.apache.commons.lang3.time.DateFormatUtils;

public class TextHelper  extends DateFormatUtils
{
    public static String formatDate(java.util.Date date, String pattern) {
        return format(date, pattern);
    }
}
