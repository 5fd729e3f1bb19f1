package cn.synevel.android.common.text;

import org.b.a.b.d_2;

public class PathUtil {


    public static String joinPath(String first, String second) {
        String result = second;
        if (d_2.c(first)) {
            result = second;
        } else if (d_2.c(second)) {
            result = first;
        } else if (first.endsWith("/") && second.startsWith("/")) {
            //只有一个斜杠。
            result = d_2.g(first, "/") + second;
        } else if ((first.endsWith("/") && !second.startsWith("/")) || (!first.endsWith("/") && second.startsWith("/"))) {
            result = first + second;
        } else {
            result = first + "/" + second;
        }
        return result;
    }
}
