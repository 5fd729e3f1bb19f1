/*
 * Retrofit interface for the "order" endpoint: property bill orders, shopping item orders, order
 * state changes and refunds. Calls block and return the converted JSON body. The two list queries
 * take a start offset, and the state-changing calls reply with an untyped Map.
 */
package cn.synevel.community.android.core.remote.client;

import cn.synevel.community.dto.common.PageList;
import cn.synevel.community.dto.mall.ApplyRefundRequest;
import cn.synevel.community.dto.pay.CreateItemOrderRequest;
import cn.synevel.community.dto.pay.CreateItemOrderResponse;
import cn.synevel.community.dto.pay.CreateOrderRequest;
import cn.synevel.community.dto.pay.Order;
import cn.synevel.community.dto.pay.OrderList;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * createItemOrders and createOfflineOrder target the same path with the same request type, so
 * anything that separates them must be carried in the request body.
 */
public interface OrderRestClient {
    /**
     * 查询物业订单列表
     */
    @GET("/v1/payOrders")
    OrderList getOrderList(@Query("userId") Long userId, @Query("start") int startIndex);

    /**
     * 获取订单详情根据订单号
     */
    @GET("/v1/orders/{id}")
    Order getOrderDetail(@Path("id") long orderNo);

    /**
     * 创建物业订单
     *
     * @param request 请求实体
     */
    @POST("/v1/orders")
    Order createOrders(@Body CreateOrderRequest request);

    /**
     * 关闭订单
     */
    @PUT("/v1/orders/{id}/close")
    Map cancleOrder(@Path("id") long orderNo);

    /**
     * Sends a PUT with only the order number in the path; no body or query values go with it.
     */
    @PUT("/v1/orders/{id}/setinvisible")
    Map deleteOrder(@Path("id") long orderNo);

    /**
     * 生成购物物品订单
     *
     * @param request 请求实体
     */
    @POST("/v1/itemorders")
    CreateItemOrderResponse createItemOrders(@Body CreateItemOrderRequest request);

    /**
     * 生成货到付款的购物物品订单（payType 为 COD）
     *
     * @param request 请求实体
     */
    @POST("/v1/itemorders")
    CreateItemOrderResponse createOfflineOrder(@Body CreateItemOrderRequest request);

    /**
     * 查询用户购物订单
     */
    @GET("/v1/myorders")
    PageList<Order> getMyOrderList(@Query("status") String status, @Query("start") int startIndex);

    /**
     * The refund details travel as the JSON body, and the response is read as a raw Map.
     */
    @POST("/v1/orders/applyrefund")
    Map applyRefund(@Body ApplyRefundRequest request);

}
