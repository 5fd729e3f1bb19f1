/*
 * Retrofit interface for the "pay" endpoint: it starts a payment, sends a second kind of payment
 * request as a JSON map, reads payment status and reports that status back. Calls block and return
 * the converted JSON body.
 */
package cn.synevel.community.android.core.remote.client;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Both payment requests take the Content-type header value from the caller, so it is set on each
 * call and not fixed here.
 */
public interface PayRestClient {

    /**
     * 请求支付，获取第三方支付平台的商户号等信息
     *
     * @param orderNo  账单号
     * @param payType  支付类型
     * @return 第三方支付平台响应实体
     */
    @POST("/v1/payments")
    Map<String,Object> requestPay(@Header("Content-type") String type,@Query("orderNo") Long orderNo, @Query("payType") String payType);

    /**
     * 工行支付
     */
    @POST("/v1/pay")
    Map<String,Object> requestPayIcbc(@Header("Content-type") String type,@Body Map<String,Object> request);

    /**
     * 获取第三方支付平台的支付状态
     *
     * @param orderNo  订单号
     * @return 第三方支付平台支付响应实体
     */
    @GET("/v1/orders/{orderNo}/paystatus")
    Map<String, String> requestPayStatus(@Path("orderNo") Long orderNo);

    /**
     * 告知物业服务器，客户端已获取到支付状态
     *
     * @param orderNo  订单号
     */
    @POST("/v1/orders/{orderNo}/appsuccess")
    Map notifyStatus(@Path("orderNo") Long orderNo);
}
