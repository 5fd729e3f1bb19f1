/*
 * Derives the password value by appending a fixed suffix to the password and passing the result to
 * StringUtils.MD5Encode; main prints the value for "1234".
 */
package cn.synevel.community.android.core.service;

import cn.synevel.community.android.utils.StringUtils;

public class UserSecurityService {

    /**
     * 密码hash算法。暴力加盐加密
     */
    public static String hashPasswd(String passwd){
        // The suffix is fixed, so the same password always gives the same output.
        return StringUtils.MD5Encode(passwd + "<PASSWORD_SALT>");
    }


    public static void main(String[] args) {
        System.out.println(hashPasswd("1234"));
    }
}
