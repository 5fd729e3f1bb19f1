/*
 * Joins two path parts with one slash between them when both are non-blank, and returns the other
 * part when one is blank.
 */
package cn.synevel.android.common.text;

import org.apache.commons.lang3.StringUtils;

public class PathUtil {


    /**
     * Only one trailing slash is removed: "a/" and "/b" give "a/b", while "a//" and "/b" give
     * "a//b".
     */
    public static String joinPath(String first, String second) {
        String result = second;
        if (StringUtils.isBlank(first)) {
            result = second;
        } else if (StringUtils.isBlank(second)) {
            result = first;
        } else if (first.endsWith("/") && second.startsWith("/")) {
            //只有一个斜杠。
            result = StringUtils.removeEnd(first, "/") + second;
        } else if ((first.endsWith("/") && !second.startsWith("/")) || (!first.endsWith("/") && second.startsWith("/"))) {
            result = first + second;
        } else {
            result = first + "/" + second;
        }
        return result;
    }
}
