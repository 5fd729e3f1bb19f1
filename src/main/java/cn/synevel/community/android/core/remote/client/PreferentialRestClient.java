/*
 * Retrofit interface that the factory binds to the gateway URL constant rather than to a named
 * sub-path of the server base URL. It covers the plaza home page, plaza and brand promotions,
 * member services, preferential shop search and suggestions, coupon, groupon and saved-shop
 * details, complaints, and a coupon SMS. Each method blocks and returns the JSON body converted
 * into its declared type. Most lookups put a Long ID in the path. The brand promotion list is
 * paged with start and rows query values and can be narrowed by a first-level brand category.
 */
package cn.synevel.community.android.core.remote.client;

import cn.synevel.smartphonegw.dto.Complaint;
import cn.synevel.smartphonegw.dto.coupon.CouponDetails;
import cn.synevel.smartphonegw.dto.groupon.GrouponDetails;
import cn.synevel.smartphonegw.dto.interest.preferentialshop.PreferentialShopInterest;
import cn.synevel.smartphonegw.dto.preferentialshop.PreferentialShopDetail;
import cn.synevel.smartphonegw.dto.preferentialshop.PreferentialShopSearchResult;
import cn.synevel.smartphonegw.dto.promotion.brand.BrandPromotionBranchShop;
import cn.synevel.smartphonegw.dto.promotion.brand.BrandPromotionDetail;
import cn.synevel.smartphonegw.dto.promotion.brand.BrandPromotionSearchResponse;
import cn.synevel.smartphonegw.dto.promotion.brand.BrandPromotionsResult;
import cn.synevel.smartphonegw.dto.promotion.plaza.PlazaHome;
import cn.synevel.smartphonegw.dto.promotion.plaza.PlazaMemberPreferentialResult;
import cn.synevel.smartphonegw.dto.promotion.plaza.PlazaMemberService;
import cn.synevel.smartphonegw.dto.promotion.plaza.PlazaPromotionDetailResult;
import cn.synevel.smartphonegw.dto.promotion.plaza.SubPlazaPromotion;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * Boxed query arguments such as Long plazaId or Integer start and rows are dropped from the URL
 * when null rather than sent as empty values. searchPreferentailShops sends every entry of its map
 * as a query parameter, so the caller decides all filter keys. getSuggestions puts the keyword in
 * the path, where default encoding escapes spaces and slashes. correct fills two path segments,
 * type then id, and sends the Complaint as JSON. sendDazhe88Sms has a fixed cityId=1 in its path
 * string, and Retrofit appends the mobile value, giving ...?cityId=1&mobile=<number>.
 */
public interface PreferentialRestClient {


    /**
     * 广场的品牌促销列表
     *
     * @param shopId 商户ID
     */
    @GET("/promotion/v1/brandpromotions")
    BrandPromotionSearchResponse getBrandPromotionOfPlaza(@Query("plazaId") Long shopId, @Query("start") Integer start, @Query("rows") Integer rows,
                                                          @Query("brandCategory1Id") String category);

    /**
     * 广场促销活动的详情
     *
     * @param id 促销活动的活动ID
     */
    @GET("/promotion/v2/plazapromotions/{id}")
    PlazaPromotionDetailResult getPlazaPromotionDetail(@Path("id") Long id);

    /**
     * 广场的会员活动/其他优惠 :描述等内容
     *
     * @param shopId ：商户ID
     */
    @GET("/promotion/v1/plaza/memberpreferential")
    PlazaMemberPreferentialResult getPlazaMemberPreferential(@Query("plazaId") Long shopId);

    /**
     * 会员服务内容
     *
     * @param shopId ：商户ID
     */
    @GET("/promotion/v1/plaza/memberservices")
    List<PlazaMemberService> getPlazaMemberServices(@Query("plazaId") Long shopId);


    /**
     * 广场的会员活动/其他优惠 的列表
     *
     * @param shopId ：商户ID
     */
    @GET("/promotion/v1/plaza/memberactivities")
    List<SubPlazaPromotion> getMemberActivity(@Query("plazaId") Long shopId);

    /**
     * 广场首页的内容
     *
     * @param shopId 商户ID
     */
    @GET("/promotion/v1/plazahome/{id}")
    PlazaHome getPlazaHome(@Path("id") Long shopId);


    /**
     * 品牌促销活动的详细内容
     *
     * @param promotionId 广场ID
     * @param brandId     品牌ID
     * @param groupId     品牌专柜ID
     */
    @GET("/promotion/v1/brandpromotions/detail")
    BrandPromotionDetail getBrandPromotionDetail(@Query("plazaId") Long promotionId,
                                                 @Query("brandId") String brandId, @Query("brandCounterId") String groupId);


    /**
     * The Long argument, named plazaId here, is bound to the {plazaPromotionId} path segment.
     */
    @GET("/promotion/v2/plazapromotions/{plazaPromotionId}/brandpromotions")
    BrandPromotionsResult getBrandPromotionOfPlazaPromotion(@Path("plazaPromotionId") Long plazaId);

    /**
     * 优惠商户列表搜索
     */
    @GET("/preferentialshop/v1/preferentialshops")
    PreferentialShopSearchResult searchPreferentailShops(@QueryMap Map<String, String> query);

    /**
     * 查询热门关键字，即auto-complete
     */
    @GET("/preferentialshop/v1/preferentialshops/suggest/{key}")
    List<String> getSuggestions(@Path("key") String keywords);

    /**
     * 用户挑错
     *
     * @param type endpoint的路由信息
     * @param id   被挑错对象id
     */
    @POST("/user/v1/complaints/{type}/{id}")
    Map correct(@Path("type") String type, @Path("id") String id, @Body Complaint complaint);

    /**
     * 获取商户详情的优惠信息
     *
     * @param shopId 商户Id
     */
    @GET("/preferentialshop/v1/preferentialshops/{id}")
    PreferentialShopDetail getPreferentialShopDetail(@Path("id") Long shopId);

    /**
     * 获取优惠券详情
     *
     * @param id 优惠券 id
     */
    @GET("/coupon/v1/coupons/{id}")
    CouponDetails getCouponDetail(@Path("id") Long id);

    /**
     * 获取我的收藏商户详情信息
     *
     * @param id 收藏id
     */
    @GET("/interest/v1/preferentialshopinterests/{id}")
    PreferentialShopInterest getShopInterestDetail(@Path("id") Long id);

    /**
     * 团购详情
     */
    @GET("/groupon/v1/detail/{id}")
    GrouponDetails getGrouponDetail(@Path("id") Long id);


    /**
     * 服务 品牌活动
     */
    @GET("/promotion/v1/brandpromotions/brandpromotionbranchshop/{id}")
    BrandPromotionBranchShop getServieceBrandActivity(@Path("id") Long id);


    /**
     * 发送优惠券短信
     */
    @POST("/coupon/v1/coupons/{couponId}/sendsms?cityId=1")
    Map sendDazhe88Sms(@Path("couponId") Long couponId, @Query("mobile") String mobileNo);
}
