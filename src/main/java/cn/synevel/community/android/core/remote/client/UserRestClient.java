/*
 * Declares the Retrofit endpoints the app uses for the user account, favorites, shipping
 * addresses, shopping cart, reviews, room verification and property data. Each method maps to one
 * HTTP call: @Query values go in the query string, @Path values are put into the URL template, and
 * @Body objects are serialized by the adapter's converter. The methods return the decoded response
 * directly rather than taking a callback, so in Retrofit 1 they block the calling thread and
 * report failures by throwing. Many calls return a raw Map, which leaves the response fields to be
 * read by key.
 */
package cn.synevel.community.android.core.remote.client;

import cn.synevel.community.dto.mall.FavoriteList;
import cn.synevel.community.dto.mall.ItemsInCart;
import cn.synevel.community.dto.shop.BranchShopListResponse;
import cn.synevel.community.dto.shop.BranchShopReview;
import cn.synevel.community.dto.shop.GetMyReviewsResponse;
import cn.synevel.community.dto.user.LoginRequest;
import cn.synevel.community.dto.user.Property;
import cn.synevel.community.dto.user.ShippingAddress;
import cn.synevel.community.dto.user.ShoppingCart;
import cn.synevel.community.dto.user.User;
import cn.synevel.community.dto.user.UserRegisterRequest;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedByteArray;

/**
 * The paths mix two schemes, "/v1/x" and "/x/v1" or "/x/v2", so copy the exact path of the server
 * endpoint when adding a method.
 */
public interface UserRestClient {

    // =================== user ===================

    @POST("/v1/login")
    Map login(@Body LoginRequest loginRequest);

    /**
     * The mobile number is sent as a query parameter on a POST with no body.
     */
    @POST("/v1/preregister")
    Map preRegister(@Query("mobile") String mobile);

    /**
     * The registration data is sent as the JSON body.
     */
    @POST("/v1/register")
    Map register(@Body UserRegisterRequest registerRequest);

    /**
     * This has the same return type as getMyinfoV2 but a different path; each call reaches only
     * its own endpoint.
     */
    @GET("/v1/myinfo")
    User getMyinfo();

    /**
     * This calls the "/myinfo/v2" path and decodes the result into the same User type.
     */
    @GET("/myinfo/v2")
    User getMyinfoV2();


    /**
     * All three values go in the query string of a PUT, not in a body.
     */
    @PUT("/v1/password")
    Map changePassword(@Query("mobile") String mobile, @Query("newPasswd") String newPasswd, @Query("valCode") String valCode);

    /**
     * The parameter newMobiel is sent under the query name "newMobile".
     */
    @PUT("/v1/mobile")
    Map modifyMobile(@Query("newMobile") String newMobiel, @Query("passwd") String passwd, @Query("valCode") String valCode);

    /**
     * This is a PUT with no parameters, so the server has to identify the session from whatever
     * the adapter adds to each request.
     */
    @PUT("/v1/logout")
    Map logout();

    /**
     * It pages like getFavorites, using type and start, but on the v2 path, and decodes into
     * FavoriteList.
     */
    @GET("/favorites/v2")
    FavoriteList getFavorites2(@Query("type") String type, @Query("start") int start);


    /**
     * start is the paging offset, sent as a query parameter.
     */
    @GET("/v1/favorites")
    BranchShopListResponse getFavorites(@Query("type") String type, @Query("start") int start);

    /**
     * favorite and cancelFavorite share one path and the same parameters; only the HTTP method
     * tells them apart.
     */
    @POST("/v1/favorites")
    Map favorite(@Query("type") String type, @Query("targetId") String targetId);

    /**
     * DELETE with query parameters and no body.
     */
    @DELETE("/v1/favorites")
    Map cancelFavorite(@Query("type") String type, @Query("targetId") String targetId);


    // =================== shiping address ===================

    @GET("/shippingaddresses/v1")
    List<ShippingAddress> getShippingAddress();


    /**
     * Add and update share one path: POST creates an address, and PUT updates the address
     * described by the body.
     */
    @POST("/shippingaddresses/v1")
    Map addShippingAddress(@Body ShippingAddress shippingAddress);

    /**
     * The body's own fields have to identify the address, because no id goes in the path.
     */
    @PUT("/shippingaddresses/v1")
    Map updateShippingAddress(@Body ShippingAddress shippingAddress);

    /**
     * The address id is put into the URL as a path segment.
     */
    @DELETE("/shippingaddresses/v1/{id}")
    Map delShippingAddress(@Path("id") long addressId);

    /**
     * Same path form as the delete call, with "/setdefault" on the end.
     */
    @PUT("/shippingaddresses/v1/{id}/setdefault")
    Map setDefaultShippingAddress(@Path("id") long shipId);
    
    /**
     * 设置头像
     */
    @PUT("/v1/portrait")
    @Multipart
    Map changePortrait(@Part("portrait") TypedByteArray photo);


    // =================== shopping cart ===================

    /**
     * 加入购物车
     */
    @POST("/shoppingcarts/v1")
    Map addShoppingCart(@Body ItemsInCart itemsInCart);


    /**
     * 更新购物车
     */
    @PUT("/shoppingcarts/v1")
    Map updateShoppingCart(@Body List<ItemsInCart> items);

    /**
     * 获取购物车列表
     */
    @GET("/shoppingcarts/v1")
    List<ShoppingCart> getShoppingCarts();


    /**
     * 清空指定物品
     */
    @DELETE("/shoppingcarts/v1/{ids}")
    List<ShoppingCart> deleteShoppingCart(@Path("ids") String itemIds);


    // =================== reviews ===================

    /**
     * 获取评论列表
     *
     * @param start, offset
     */
    @GET("/v1/reviews")
    GetMyReviewsResponse getMyReviews(@Query("start") int start);


    /**
     * 删除评论 回复
     *
     * @param reviewId，评论ID
     */
    @DELETE("/v1/reviews/{id}")
    Map deleteReview(@Path("id") int reviewId);


    /**
     * 更新回复
     *
     * @param reviewId，评论ID
     */
    @PUT("/v1/reviews/{id}")
    Map updateReview(@Path("id") int reviewId, @Body BranchShopReview branchShopReview);


    // =================== cupboard ===================

    /**
     * 房间验证
     *
     * @param code, 验证码
     * @param tel, 手机号码
     * @param roomId, 房间ID, 房间列表中的房间ID
     */
    @POST("/v1/assignroom")
    Map authRoom(@Query("code") String code, @Query("phone") String tel, @Query("roomId") int roomId);


    // =================== property ===================

    /**
     * 获取物业费信息
     */
    @GET("/v1/property")
    Property getProperty();


    /**
     * inhabitantId is sent as the "userId" query parameter, and roomId names the room to release
     * that user from.
     */
    @PUT("/v1/releaseuser")
    Map deleteInhabitant(@Query("userId") long inhabitantId, @Query("roomId") int roomId);

}
