/*
 * Collects the string keys and int codes that activities use to pass extras and actions through
 * Intents. Most keys are built by adding a suffix to one package prefix through an action or an
 * extra namespace. The nested classes pair one extra key with the int values allowed under it. The
 * browser title and URL keys have no prefix at all.
 */
package cn.synevel.community.android.ui;

/**
 * Extra keys mostly start with INTENT_EXTRA_PREFIX, so EXTRA_MAP_TITLE is
 * "cn.synevel.community.android.extra.map_title". Sender and receiver must use the same constant.
 */
public class IntentConstants {
    /**
     * Root of every prefixed key. Adding "action." or "extra." gives the two namespaces declared
     * next.
     */
    public static final String INTENT_PREFIX = "cn.synevel.community.android.";

    /**
     * Prefix for Intent action strings rather than extra keys.
     */
    public static final String INTENT_ACTION_PREFIX = INTENT_PREFIX + "action.";

    public static final String INTENT_EXTRA_PREFIX = INTENT_PREFIX + "extra.";

    /**
     * An action, not an extra: it resolves to
     * "cn.synevel.community.android.action.location_updated".
     */
    public static final String ACTION_LOCATION_UPDATED = INTENT_ACTION_PREFIX + "location_updated";
    //子分类、主分类id跳转到mall
    public static final String MALL_CATEGORYID = INTENT_EXTRA_PREFIX + "mall.categoryId";

    /**
     * Resolves to "…extra.mall.shopId", which shares the "mall." segment with MALL_CATEGORYID.
     */
    public static final String MALL_SHOP_ID = INTENT_EXTRA_PREFIX + "mall.shopId";

    // 传递地图的title内容
    public static final String EXTRA_MAP_TITLE = INTENT_EXTRA_PREFIX + "map_title";

    // 传递地图传递的点的内容
    public static final String EXTRA_PLAZA_NAME = INTENT_EXTRA_PREFIX + "map_plaza";

    // 传递branch plaza 内容
    public static final String EXTRA_BRANCH_PLAZA = INTENT_EXTRA_PREFIX + "map_branch_plaza_list";

    // 传递map展示模式
    public static final String EXTRA_MAP_MODE = INTENT_EXTRA_PREFIX + "map_mode";

    /**
     * The blank line sits inside the expression. The value is "…extra.correct.type", and
     * EXTRA_CORRECT_ID below follows the same pattern with "correct.id".
     */
    public static final String EXTRA_CORRECT_TYPE = IntentConstants.INTENT_EXTRA_PREFIX

            + "correct.type";

    public static final String EXTRA_CORRECT_ID = IntentConstants.INTENT_EXTRA_PREFIX

            + "correct.id";

    //传递其他activity临时定位城市的extra
    public static final String EXTRA_LOCATION_STRING = INTENT_EXTRA_PREFIX + "location.string";

    // 活动最多图片
    public static final String EXTRA_SLIDE_IMAGES_ID = INTENT_EXTRA_PREFIX + "slide.images.id";

    /**
     * "…extra.slide.images" is a different key from EXTRA_SLIDE_IMAGES_ID's
     * "…extra.slide.images.id".
     */
    public static final String EXTRA_SLIDE_IMAGES = INTENT_EXTRA_PREFIX + "slide.images";


    /**
     * 优惠相关ｉｎｔｅｎｔ传输
     */
    public static final String EXTRA_PREFERENTIAL_SEARCH_KEY = INTENT_EXTRA_PREFIX
            + "preferential.search.key";

    /**
     * Resolves to "…extra.userinfo.reload".
     */
    public static final String EXTRA_USER_INFO_RELOAD = INTENT_EXTRA_PREFIX
            + "userinfo.reload";
    
    public static final String EXTRA_REGISTER_MOBILE = INTENT_EXTRA_PREFIX + "register.mobile";


    /**
     * Unprefixed, the key is just "title". linkToWebBrowser puts the page title under it, and any
     * other extra named "title" in the same Intent would share the slot.
     */
    public static final String EXTRA_BROWER_ACTIVITY_TITLE = "title";

    /**
     * Unprefixed, the key is just "url". linkToWebBrowser puts the non-blank address under it.
     */
    public static final String EXTRA_BROWER_ACTIVITY_URL = "url";

    /**
     * 促销活动ID
     */
    public static final String EXTRA_PLAZA_ACTIVITY_ID = INTENT_EXTRA_PREFIX
            + "plaza_activity_id";

    //菜品活动ID
    public static final String EXTRA_NEARBY_ID = INTENT_EXTRA_PREFIX
            + "nearby_detail_id";

    //品牌活动ID
    public static final String EXTRA_PROMOTION_ID = INTENT_EXTRA_PREFIX
            + "promotion_id";

    //品牌活动ID
    public static final String EXTRA_PROMOTION_BRAND_ID = INTENT_EXTRA_PREFIX
            + "brand_detail_id";

    /**
     * Resolves to "…extra.brand_counter_id" and uses underscores like the other IDs in this group.
     */
    public static final String EXTRA_BRAND_COUNTER_ID = INTENT_EXTRA_PREFIX
            + "brand_counter_id";

    //小区ID
    public static final String EXTRA_PLAZA_BRANCH_ID = INTENT_EXTRA_PREFIX
            + "plaza_branch_id";

    /**
     * 页面跳转时携带的数据
     */
    public static final String EXTRA_DATA = INTENT_EXTRA_PREFIX + "data";

    /**
     * 页面跳转携带的Intent
     */
    public static final String EXTRA_ITEM = INTENT_EXTRA_PREFIX + "item";

    /*
     * 优惠码ID
     */
    public static final String EXTRA_COUPON_ID = INTENT_EXTRA_PREFIX + "coupon_id";

    /*
     * 团购ID
     */
    public static final String EXTRA_GROUPON_ID = INTENT_EXTRA_PREFIX + "groupon_id";

    /**
     * 我的活动图片ID
     */
    public static final String EXTRA_EXCLUSIVEACTION_ACTIVITY_ITEM = INTENT_EXTRA_PREFIX + "exclusive.item";

    /**
     * The value ends in "exclusive.action.tile", and callers must use this constant rather than
     * retyping the string.
     */
    public static final String EXTRA_SALE_PROP_ACTION_TYPE = INTENT_EXTRA_PREFIX + "exclusive.action.tile";

    /**
     * Resolves to "…extra.exposure.id".
     */
    public static final String EXTRA_REVIEWCOMPLETE_ACTIVITY_EXPOSUREID = INTENT_EXTRA_PREFIX + "exposure.id";

    /**
     * 文化活动ID
     */
    public static final String EXTRA_CULTURE_ACTIVITY_ID = INTENT_EXTRA_PREFIX + "culture.activity.id";

    /**
     * 用户中心使用
     */
    //我的账单ID
    public static final String EXTRA_PROPERTYBILL = INTENT_EXTRA_PREFIX + "property.object";
    /**
     * Resolves to "…extra.trade.status".
     */
    public static final String EXTRA_TRADE_STATE = INTENT_EXTRA_PREFIX + "trade.status";

    //我的报修使用
    public static final String EXTRA_REPAIRING_SERVICE = INTENT_EXTRA_PREFIX + "repairing.service";


    //购物车Items
    public static final String EXTRA_SHOPPING_CART_ITEMS = INTENT_EXTRA_PREFIX + "shopping.cart.items";

    //商品ID
    public static final String EXTRA_ITEM_ID = INTENT_EXTRA_PREFIX + "item.id";

    /**
     * EXTRA_ITEM is "…extra.item" while this group adds suffixes such as ".id" and ".sku", so
     * every key here is distinct.
     */
    public static final String EXTRA_ITEM_SKU = INTENT_EXTRA_PREFIX + "item.sku";

    public static final String EXTRA_ITEM_COLOR_IMAGE_PATH = INTENT_EXTRA_PREFIX + "item.color.image.path";

    /**
     * Resolves to "…extra.item.buy.num".
     */
    public static final String EXTRA_ITEM_BUY_NUM = INTENT_EXTRA_PREFIX + "item.buy.num";

    public static final String EXTRA_ITEM_DESC = INTENT_EXTRA_PREFIX + "item.desc";
    //商品评论信息数量统计
    public static final String EXTRA_ITEM_REVIEW_RATE = INTENT_EXTRA_PREFIX + "item.review.rate";

    /**
     * The review-count keys differ only in their last segments: cnt, positive.cnt, moderate.cnt
     * and negative.cnt.
     */
    public static final String EXTRA_ITEM_REVIEW_CNT = INTENT_EXTRA_PREFIX + "item.review.cnt";

    public static final String EXTRA_ITEM_REVIEW_POSITIVE_CNT = INTENT_EXTRA_PREFIX + "item.review.positive.cnt";

    public static final String EXTRA_ITEM_REVIEW_MODERATE_CNT = INTENT_EXTRA_PREFIX + "item.review.moderate.cnt";

    public static final String EXTRA_ITEM_REVIEW_NEGATIVE_CNT = INTENT_EXTRA_PREFIX + "item.review.negative.cnt";


    //通知列表ID
    public static final String EXTRA_NOTIFICATION_ID = INTENT_EXTRA_PREFIX + "notification.id";

    //创建订单返回的订单id
    public static final String EXTRA_ORDERS = INTENT_EXTRA_PREFIX + "order.ids";

    //创建使用Mall进行货到付款的订单编号
    public static final String EXTRA_ORDER_NO = INTENT_EXTRA_PREFIX + "order.number";

    //创建订单返回的订单总金额
    public static final String EXTRA_ORDER_TOTAL_AMOUNT = INTENT_EXTRA_PREFIX + "order.amount";

    //创建订单的入参
    public static final String EXTRA_ORDER_CREATE_REQUEST = INTENT_EXTRA_PREFIX + "order.create.request";
    /**
     * Resolves to "…extra.order.create.mall.request", distinct from EXTRA_ORDER_CREATE_REQUEST.
     */
    public static final String EXTRA_ORDER_CREATE_MALL_REQUEST = INTENT_EXTRA_PREFIX + "order.create.mall.request";

    //使用地址对象传输Address
    public static final String EXTRA_SHIPPING_ADDRESS = INTENT_EXTRA_PREFIX + "shipping.address";

    //是否下单成功
    public static final String EXTRA_ORDER_SUCCESS = INTENT_EXTRA_PREFIX + "order.success";

    //是否付款成功
    public static final String EXTRA_ORDER_CREATED = INTENT_EXTRA_PREFIX + "order.created";

    //优惠码创建订单对应的Type
    public static final String EXTRA_ORDER_TYPE = INTENT_EXTRA_PREFIX + "order.type";

    //优惠码创建订单传递对应的交易流水号
    public static final String EXTRA_ORDER_TRADENO = INTENT_EXTRA_PREFIX + "order.tradenumber";

    //手动选择商品分类
    public static final String EXTRA_CAT_SELECT_RESULT = INTENT_EXTRA_PREFIX + "cat.select.result";

    //申请补开发票
    public static final String EXTRA_BILL_TYPE = INTENT_EXTRA_PREFIX + "bill.type";

    /**
     * Resolves to "…extra.bill.status". EXTRA_BILL_ID follows with "bill.id".
     */
    public static final String EXTRA_BILL_STATUS = INTENT_EXTRA_PREFIX + "bill.status";

    public static final String EXTRA_BILL_ID = INTENT_EXTRA_PREFIX + "bill.id";

    /**
     * The three branch shop keys carry the object, its id and its name under separate slots.
     */
    public static final String EXTRA_BRANCH_SHOP = INTENT_EXTRA_PREFIX + "branch.shop";

    public static final String EXTRA_BRANCH_SHOP_ID = INTENT_EXTRA_PREFIX + "branch.shop.id";

    public static final String EXTRA_BRANCH_SHOP_NAME = INTENT_EXTRA_PREFIX + "branch.shop.name";

    /**
     * This key has the same value, "…extra.order.ids", as EXTRA_ORDERS. Putting both into one
     * Intent leaves only the value put last.
     */
    public static final String EXTRA_ORDER_PRODUCT_IDS = INTENT_EXTRA_PREFIX + "order.ids";

    //商家点评需要的参数

    //Review对象
    public static final String EXTRA_SHOP_REVIEW = INTENT_EXTRA_PREFIX + "shop.review";

    /**
     * Holds only compile-time constants, so members are read as
     * IntentConstants.ExtraShopReviewMode.name without creating an instance.
     */
    public class ExtraShopReviewMode {
        /**
         * The extra key. ADD_MODE and EDIT_MODE are the int values sent under it.
         */
        public static final String name = INTENT_EXTRA_PREFIX + "shop.review.mode";
        public static final int ADD_MODE = 0;
        public static final int EDIT_MODE = 1;
    }

    //商家点评结束

    //商家编辑模式
    public class ExtraShopEditMode {
        /**
         * Uses the same 0/1 numbering as ExtraShopReviewMode, but under its own key
         * "…extra.shop.edit.mode".
         */
        public static final String name = INTENT_EXTRA_PREFIX + "shop.edit.mode";
        public static final int ADD_MODE = 0;
        public static final int EDIT_MODE = 1;
    }

    //商家收藏情况

    //是否收藏的标记
    public static final String EXTRA_IS_SHOP_FAVORITE = INTENT_EXTRA_PREFIX + "is.shop.favorite";

    /**
     * Also 0/1, matching the mode classes above. Nothing in this class ties these values to a
     * particular key.
     */
    public static final int ACTION_TYPE_ADD = 0;

    public static final int ACTION_TYPE_EDIT = 1;

    /**
     * Resolves to "…extra.image_urls".
     */
    public static final String EXTRA_IMAGE_URLS = INTENT_EXTRA_PREFIX + "image_urls";

    /**
     * Resolves to "…extra.action.type". It is an extra key, not part of the action namespace.
     */
    public static final String EXTRA_ACTION_TYPE = INTENT_EXTRA_PREFIX + "action.type";

    public static final String EXTRA_PREFERENTIAL_SHOP_ID = INTENT_EXTRA_PREFIX
            + "preferential_shop_id";

    /**
     * EXTRA_ROOM and EXTRA_ROOM_ID resolve to "…extra.room" and "…extra.room.id".
     */
    public static final String EXTRA_ROOM = INTENT_EXTRA_PREFIX + "room";

    public static final String EXTRA_ROOM_ID = INTENT_EXTRA_PREFIX + "room.id";

    /**
     * Resolves to "…extra.community.select.from.home".
     */
    public static final String EXTRA_COMMUNITY_SELECT_FROM_HOME = INTENT_EXTRA_PREFIX
            + "community.select.from.home";


    /**
     * BillPayAudit使用
     */
    public static final String EXTRA_BILLPAY_DREDGE = INTENT_EXTRA_PREFIX + "billpay.true";

    //收藏商家跳转到广告相关Activity获取的详细信息
    public static final String EXTRA_SHOP_SHORTCUT = INTENT_EXTRA_PREFIX + "shop.shortcut";

    // 店铺搜索界面
    //菜品/品牌 查询关键字
    public static final String EXTRA_SHOP_SEARCH_KEY = INTENT_EXTRA_PREFIX + "shop.search.key";
    //菜品/品牌 一级目录ID
    public static final String EXTRA_SHOP_CAT_1 = INTENT_EXTRA_PREFIX + "shop.cat1";
    //菜品/品牌 二级目录ID
    public static final String EXTRA_SHOP_CAT_2 = INTENT_EXTRA_PREFIX + "shop.cat2";
    /**
     * "…extra.shop.cat1.id" is a different key from EXTRA_SHOP_CAT_1, whose value is
     * "…extra.shop.cat1".
     */
    public static final String EXTRA_SHOP_CAT1_ID = INTENT_EXTRA_PREFIX + "shop.cat1.id";


    /**
     * BaseActionBarActivity reads the int under name with default -1 and compares it with
     * SYSTEM_NOTIFICATION. gotoAuth sends USER_MAIN_ROOM_INHABITANT_ADD under it.
     */
    public class ParentActivityName {
        /**
         * Resolves to "…extra.parent.activity".
         */
        public static final String name = INTENT_EXTRA_PREFIX + "parent.activity";

        // 0. 系统通知from SystemNotificationService,1.我的购物，２.商家详情页面，3.注册，4.用户添加房屋（业主）　5.用户添加小区用户
        public static final int SYSTEM_NOTIFICATION = 0;
        /**
         * The codes run 0–8 without gaps. A new code must stay unique and must not be -1, the
         * default used when the extra is absent.
         */
        public static final int MY_REVIEWS = 1;
        public static final int SHOP_DETAIL = 2;
        public static final int REGISTER = 3;
        public static final int USER_MAIN_ROOM_OWNER_ADD = 4;
        public static final int USER_MAIN_ROOM_INHABITANT_ADD = 5;
        /**
         * SPLASH (6), MAIN (7) and ROOM_AUTH (8) carry on the numbering after the six codes listed
         * in the comment above.
         */
        public static final int SPLASH = 6;
        public static final int MAIN = 7;
        public static final int ROOM_AUTH = 8;
    }


}
