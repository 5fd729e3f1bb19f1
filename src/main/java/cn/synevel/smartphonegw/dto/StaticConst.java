/*
 * Shared constants: a default page size, two URL strings and three category id values.
 */
package cn.synevel.smartphonegw.dto;

public class StaticConst {

    /**
     * 默认查询每页显示的数量。
     */
    public static final int DEFAULT_PAGE_SIZE = 15;

    /**
     * Ends with an empty app= query parameter; a value concatenated onto it completes the query
     * string.
     */
    public static final String WAPS_IOS_ACTIVATE_PREFIX = "http://ios.wapx.cn/ios/receiver/activate?app=";
    
    /**
     * 用于比较APP版本和AppStore最新版本做判断
     */
    public static final String ITUNES_UPDATE_LOOKUP_URL = "http://itunes.apple.com/lookup?id=599244533";

    /**
     * 虚拟所有品牌类型的id值。
     */
    public final static int VIRTUAL_ALL_CATEGORY_ID = 100000000;

    /**
     * 当搜索频道中的商铺品牌或商铺点评频道选择全部时请求的商场对应的categoryid
     */
    public final static int VIRTUAL_SHOP_INTEREST_CATEGORY1_ID = 60000000;

    /**
     * 商铺品牌或者商铺点评时候选择全部时请求对应的categoryid
     */
    public final static int VIRTUAL_SHOP_INTEREST_CATEGORY2_ID = 50000000;

}
