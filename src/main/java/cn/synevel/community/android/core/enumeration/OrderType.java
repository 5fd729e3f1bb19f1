package cn.synevel.community.android.core.enumeration;

/**
 * 订单 种类
 */
public enum OrderType {
    /**
     * 活动（还有明星）
     */
    A,
    /**
     * 商品（生鲜） 之 团购
     */
    G,
    /**
     * 商品（团购除外）
     */
    P,
    /**
     * 外卖（点餐）
     */
    W;
}
