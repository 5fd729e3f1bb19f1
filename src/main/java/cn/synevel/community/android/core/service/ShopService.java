package cn.synevel.community.android.core.service;

import org.b.a.b.d_2;

public class ShopService {

    /**
     * 获取分店名称
     */
    public static String getBranchShopName(String shopName, String branchName) {
        boolean addBranchName = false;
        if (d_2.d(branchName)) {
            addBranchName = true;
        }
        if (addBranchName) {
            shopName = new StringBuilder(shopName).append("(").append(branchName).append(")").toString();
        }
        return shopName;
    }
}
