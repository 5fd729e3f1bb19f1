/*
 * Declares two calls for the "common" endpoint: a branch shop list whose relative path the caller
 * supplies, and a POST that sends a mobile number and type as query values.
 */
package cn.synevel.community.android.core.remote.client;

import cn.synevel.community.dto.shop.BranchShopListResponse;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface CommonRestClient {
    /**
     * With encode = false the path value is inserted without URL encoding, so any slashes in it
     * act as segment separators.
     */
    @GET("/{path}")
    BranchShopListResponse getBranchShopList(@Path(value = "path", encode = false) String path);

    @POST("/v1/valcode")
    Map sendValcode(@Query("mobile") String mobile, @Query("type") String type);
}
