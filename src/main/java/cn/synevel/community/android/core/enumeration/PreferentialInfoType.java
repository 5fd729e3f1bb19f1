package cn.synevel.community.android.core.enumeration;

/**
 * 商铺优惠信息类别，已领取、可领取等
 */
public enum PreferentialInfoType {

    /**
     * consumed（已使用过的，记录）
     */
    C,

    /**
     * got，已领取 未用
     */
    G,

    /**
     * invalid（券无效，但存在于已领取的Set(Drama)中）
     */
    I,

    /**
     * possible，可领取（未领取）
     */
    P;
}
