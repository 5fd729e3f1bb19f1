/*
 * Retrofit interface for the "mall" endpoint. It covers the mall and store home pages, item lists,
 * item detail, reviews, consultations and offline service centers. Each method blocks and returns
 * the JSON body converted into its declared type. List calls page through a start offset sent as a
 * query value.
 */
package cn.synevel.community.android.core.remote.client;

import cn.synevel.community.dto.common.PageList;
import cn.synevel.community.dto.mall.CreateItemReviewRequest;
import cn.synevel.community.dto.mall.HomeInfo;
import cn.synevel.community.dto.mall.Item;
import cn.synevel.community.dto.mall.ItemConsult;
import cn.synevel.community.dto.mall.ItemConsultList;
import cn.synevel.community.dto.mall.ItemReview;
import cn.synevel.community.dto.mall.OfflineServiceCenter;
import cn.synevel.community.dto.mall.StoreHomeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Boxed Integer and String query arguments are left out of the URL when null, while primitive
 * values such as int start are always sent.
 */
public interface MallRestClient {
    //商城首页，按小区id查询
    @GET("/home/v1/")
    HomeInfo getMallHome(@Query("communityId") Integer communityId);

    //商品列表，可按关键字、商家和分类查询
    @GET("/items/v1/")
    PageList<Item> getMallItemList(@Query("communityId") Integer communityId, @Query("key") String keywords, @Query("start") int start
            , @Query("storeId") String storeId, @Query("categoryId") String categoryId);

    //商家主页
    @GET("/stores/v1/{storeId}/home")
    StoreHomeInfo getStoreHome(@Path("storeId") String storeId,@Query("communityId") Integer communityId);

    @GET("/items/v1/{id}")
    Item getItemById(@Path("id") Long id);

    /**
     * 商品评价
     *
     * @param id    商品ID
     * @param level 评价等级
     */
    @GET("/reviews/v1/items/{id}")
    PageList<ItemReview> getItemReview(@Path("id") Long id, @Query("rate") int level, @Query("start") int start);

    /**
     * The consultation object is serialized as the JSON request body and the item ID fills the
     * path; the reply is read as an untyped Map.
     */
    @POST("/consultations/v1/items/{id}")
    Map commitItemConsult(@Body ItemConsult itemConsult, @Path("id") Long id);

    @GET("/servicecenters/v1")
    List<OfflineServiceCenter> getOfflineServiceCenters(@Query("communityId") Integer communityId);


    /**
     * Pages an item's consultations by start offset and returns them wrapped in ItemConsultList
     * rather than a PageList.
     */
    @GET("/consultations/v1/items/{id}")
    ItemConsultList getItemConsultListById(@Path("id") Long id, @Query("start") int start);

    /**
     * Posts several SKU reviews in one body list and ties them to an order through the orderId
     * query value, which is always present because it is a primitive long; the reply is the list
     * of reviews.
     */
    @POST("/reviews/v1/items/skus")
    List<ItemReview> postItemReview(@Body ArrayList<CreateItemReviewRequest> request, @Query("orderId") long orderId);


    //促销商品列表，按小区id查询
    @GET("/items/v1/promotions/{promotionName}")
    PageList<Item> getPromotionItemList(@Path("promotionName") String promotionName, @Query("communityId") Integer communityId, @Query("start") int start);

}
