/*
 * Sends the current version string to the "system" endpoint's Android force-update path and
 * returns the reply as a raw Map.
 */
package cn.synevel.community.android.core.remote.client;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Query;

public interface SystemRestClient {
    @GET("/v1/forceupdate/android")
    Map checkForceUpdate(@Query("currentVersion") String currentVersion);
}
