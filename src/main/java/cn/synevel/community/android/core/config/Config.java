/*
 * Static app configuration: server base URLs, paging size, fixed labels, a password salt, payment
 * and WeChat identifiers, and rating bar drawables. Methods choose between release and debug
 * values by comparing ENVIROMENT with "release".
 */
package cn.synevel.community.android.core.config;

import cn.synevel.community.android.R;

import org.apache.commons.lang3.StringUtils;

public class Config {

    //调试服务器
    public static String DEBUG_SERVER_URL = "http://192.168.1.12:8080/community/api/";

    // 生产服务器
    public static String Release_SERVER_URL = "http://community.example:16580/community/api/";

    // 优惠网关服务器
    public static String GATEWAY_SERVER_URL = "http://gateway.example:16580/gw/api/";

    /**
     * Every environment switch below compares against this exact string; any other value selects
     * the debug branches.
     */
    public static final String ENVIROMENT = "release";

    /**
     * Used as the default number of items per page.
     */
    public static final int DEFAULT_PAGE_SIZE = 15;

    public static final String TYPE_COUPON = "COUPON";

    /**
     * Gives the release URL while ENVIROMENT equals "release", and the debug URL otherwise.
     */
    public static final String getServerBaseUrl() {
        if (StringUtils.equals(ENVIROMENT, "release")) {
            return Release_SERVER_URL;
        } else {
            return DEBUG_SERVER_URL;
        }
    }

    public static final String NEARBY_LABEL_C = "C";
    public static final String NEARBY_LABEL_PP = "PP";
    public static final String NEARBY_LABEL_G = "G";
    public static final String NEARBY_LABEL_I = "I";
    public static final String BRANCH_SHOP = "BRANCH_SHOP";

    /**
     * 注册用户密码盐
     */
    public static final String USER_PASSWD_SALT = "<user-password-salt>";

    /**
     * 银联支付 模式
     */
    public static final String getUnionPayMode() {
        // Returns "00" in the release environment and "01" otherwise.
        if (StringUtils.equals(ENVIROMENT, "release")) {
            return "00";
        } else {
            return "01";
        }
    }

    /**
     * Always returns the same fixed id, whatever the environment.
     */
    public static final String getAppIdForWX() {
        return "<wx-app-id>";
    }

    /**
     * 评论分级星标色，从低位高
     */
    public final static int[] barResid = {R.drawable.bar_red, R.drawable.bar_yellow, R.drawable.bar_green, R.drawable.bar_purple};

}
