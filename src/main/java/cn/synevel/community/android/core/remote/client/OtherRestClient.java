/*
 * Retrofit interface for the "other" endpoint that fetches every third-party utility category, and
 * fetches a community's public phone numbers using its ID in the path.
 */
package cn.synevel.community.android.core.remote.client;

import cn.synevel.community.dto.other.PublicPhoneResponse;
import cn.synevel.community.dto.other.ThirdpartyUtilityCategory;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;

public interface OtherRestClient {

    @GET("/v1/thirdpartyutilities")
    List<ThirdpartyUtilityCategory> getAllThirdpartUtilityCategory();

    @GET("/v1/publicphones/{communityId}")
    PublicPhoneResponse getPublicPhones(@Path("communityId") int communityId);
}
