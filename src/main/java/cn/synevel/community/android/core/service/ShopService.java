/*
 * Builds a shop's display name, with the branch name in parentheses when there is one.
 */
package cn.synevel.community.android.core.service;

import org.apache.commons.lang3.StringUtils;

public class ShopService {

    /**
     * 获取分店名称
     */
    public static String getBranchShopName(String shopName, String branchName) {
        // isNotBlank is false for a null, empty or whitespace-only branch name. So ("Cafe",
        // "East") gives "Cafe(East)", and ("Cafe", " ") gives "Cafe".
        boolean addBranchName = false;
        if (StringUtils.isNotBlank(branchName)) {
            addBranchName = true;
        }
        if (addBranchName) {
            // shopName must not be null here, because StringBuilder(String) throws on null.
            shopName = new StringBuilder(shopName).append("(").append(branchName).append(")").toString();
        }
        return shopName;
    }
}
