package cn.synevel.community.android.core.enumeration;

/**
 * 页面跳转类别
 */
public enum PageForwardType {
    /**
     * 页面跳往通知列表
     */
    NOTIFICATION,

    /**
     * 页面跳转页内
     */
    PAGE_INSIDE
}
