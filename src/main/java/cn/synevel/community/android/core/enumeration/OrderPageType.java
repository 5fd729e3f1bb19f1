/*
 * Identifies which order-related page is being shown.
 */
package cn.synevel.community.android.core.enumeration;

/**
 * 订单的页面类型
 */
public enum OrderPageType {
    PageOk, PageBill, PageItemDetail, PageShopingCat, PageOrderList
}
