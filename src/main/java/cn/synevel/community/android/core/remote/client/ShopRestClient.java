/*
 * Retrofit interface for the "shop" endpoint: shop categories, a community's shop home page, shop
 * search and detail, shop reviews, and user-submitted shops. Calls block and return the JSON body
 * converted into the declared type. getBranchShops sends each map entry as a query parameter, so
 * the caller decides all the filter keys.
 */
package cn.synevel.community.android.core.remote.client;

import cn.synevel.community.dto.shop.BranchDetailResponse;
import cn.synevel.community.dto.shop.BranchShopListResponse;
import cn.synevel.community.dto.shop.BranchShopReview;
import cn.synevel.community.dto.shop.GetAllBranchShopReviewResponse;
import cn.synevel.community.dto.shop.ShopCat1;
import cn.synevel.community.dto.shop.ShopHomePage;
import cn.synevel.community.dto.shop.UserBranchShop;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * 商家服务的RestClient
 */
public interface ShopRestClient {

    /**
     * 获取所有商家分类
     */
    @GET("/v1/shopcats")
    List<ShopCat1> getAllShopCats();

    /**
     * 获取所有推荐以及热销
     */
    @GET("/v1/homepage/{communityId}")
    ShopHomePage getShopHome(@Path("communityId") int communityId);


    /**
     * 获取商家列表
     *
     * @param query 查询条件
     */
    @GET("/v1/branchshops")
    BranchShopListResponse getBranchShops(@QueryMap Map<String, String> query);


    /**
     * The branch shop ID is a primitive long placed in the path; review and getAllReviews use the
     * same path with /reviews appended, one to post a review and the other to page through reviews
     * by start offset.
     */
    @GET("/v1/branchshops/{id}")
    BranchDetailResponse getBranchShopDetail(@Path("id") long id);

    /**
     * 评价商家
     */
    @POST("/v1/branchshops/{id}/reviews")
    Map review(@Path("id") long branchShopId, @Body BranchShopReview branchShopReview);

    /**
     * 商户详情，所有评论
     */
    @GET("/v1/branchshops/{id}/reviews")
    GetAllBranchShopReviewResponse getAllReviews(@Path("id") long branchShopId, @Query("start") int startIndex);

    /**
     * 添加自己的商家
     */
    @POST("/v1/userbranchshops")
    Map addBranchShop(@Body UserBranchShop userBranchShop);

    /**
     * 补充添加自己的商家
     */
    @PUT("/v1/userbranchshops")
    Map supplementBranchShopInfo(@Body UserBranchShop userBranchShop);
}
