package cn.synevel.community.android.core.enumeration;

/**
 * 页面跳转目标
 */
public enum PageFordwardTarget {
    /**
     * 列表页
     */
    SHOP_LIST,
    /**
     * 通知详情页
     */
    NOTIFICATION_DETAIL,

    /**
     * 活动明细页
     */
    CULTURE_ACTIVITY_DETAIL,

    /**
     * 商铺明细页
     */
    SHOP_DETAIL,

    /**
     * 通用页
     */
    AD_COMMON,

    /**
     * 广告图片轮播页
     */
    IMAGE_SLIDE,

    /**
     * 商品明细页
     */
    ITEM_DETAIL,

    /**
     * 通用页
     */
    COMMON_PAGE
}
