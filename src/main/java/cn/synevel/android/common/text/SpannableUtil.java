/*
 * Builds styled text for Android views: styleRange colours and resizes one character range, and
 * colorNumbers colours every number found by a regular expression, using findMatches to collect
 * their start and end offsets.
 */
package cn.synevel.android.common.text;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class SpannableUtil {
    /**
     * @param fromIndex inclusive
     * @param toIndex exclusive
     * @param color 为-1时不设置颜色
     * @param size 为-1时不设置字号
     */
    public static SpannableStringBuilder styleRange(String src, int fromIndex, int toIndex, int color, int size) {
        SpannableStringBuilder builder;
        if(StringUtils.isBlank(src)){
            builder = new SpannableStringBuilder(src);
        }else if (fromIndex >=0 && fromIndex <= src.length() && toIndex > fromIndex) {
            // Reached only when 0 <= fromIndex <= length and toIndex > fromIndex, any other range
            // returning the text unstyled; an overlong toIndex is clamped, e.g. "abcdef" with 2
            // and 10 styles "cdef".
            if (toIndex > src.length()) {
                toIndex = src.length();
            }
            builder = new SpannableStringBuilder(src);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            if (color != -1) {
                builder.setSpan(foregroundColorSpan, fromIndex, toIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (size != -1) {
                // The size is read in density-independent pixels because the second argument is
                // true.
                builder.setSpan(new AbsoluteSizeSpan(size, true), fromIndex, toIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            builder = new SpannableStringBuilder(src);
        }
        return builder;
    }



    public static SpannableString colorNumbers(String text, int color){
        SpannableString ss = new SpannableString(text);
        // Matches an optional minus sign, digits and an optional fraction; in "x -12.5 y 3" this
        // yields ranges [2,7) and [10,11).
        List<int []> matches = findMatches("(-?\\d+)(\\.\\d+)?", text);
        for(int []range :matches){
            ss.setSpan(new ForegroundColorSpan(color), range[0], range[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    private static ArrayList<int[]> findMatches(String pattern, String input){
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(input);
        java.util.ArrayList<int[]> matchRanges = new ArrayList();
        // Matches are non-overlapping and found left to right; each range is start inclusive and
        // end exclusive, as setSpan expects.
        while(m.find()){
            matchRanges.add(new int[]{m.start(), m.end()});
        }
        return matchRanges;
    }
}
