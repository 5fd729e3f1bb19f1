/*
 * Retrofit interface for the "propertymgmt" endpoint. It covers rooms, notices, activities, owner
 * bills, complaints, repair requests and their reviews, exposures and their comments, the home
 * page and the community list. Paged lists take a community, room or exposure ID together with a
 * start offset, and these are all primitive ints, so they are always sent. Complaint and repair
 * submissions are multipart: the string fields from a map become separate parts, and the images go
 * under the pics part. Deletions and other action calls reply with an untyped Map.
 */
package cn.synevel.community.android.core.remote.client;

import cn.synevel.community.dto.common.PageList;
import cn.synevel.community.dto.propertymgmt.BillDetailResponse;
import cn.synevel.community.dto.propertymgmt.BillList;
import cn.synevel.community.dto.propertymgmt.CommunityActivity;
import cn.synevel.community.dto.propertymgmt.CommunityComplaint;
import cn.synevel.community.dto.propertymgmt.CommunityExposure;
import cn.synevel.community.dto.propertymgmt.CommunityExposureReview;
import cn.synevel.community.dto.propertymgmt.CommunityNotification;
import cn.synevel.community.dto.propertymgmt.GetCommunityResponse;
import cn.synevel.community.dto.propertymgmt.HomeInfo;
import cn.synevel.community.dto.propertymgmt.RepairingService;
import cn.synevel.community.dto.propertymgmt.Room;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.PartMap;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedByteArray;

/**
 * repairingReview sends its comment, tid and level as query values on a PUT with no body; a null
 * comment is left out of the URL, while tid and level are always present.
 */
public interface PropertyMgmtRestClient {

    /**
     * 获取房间列表
     */
    @GET("/v1/roomlist")
    List<Room> getAllRoomsOfCommunity(@Query("communityId") int communityId);

    /**
     * 获取小区公告信息
     */
    @GET("/v1/notifications")
    PageList<CommunityNotification> getNotifications(@Query("communityId") int communityId, @Query("start") int startIndex);

    /**
     * 获取小区公告详情根据id
     */
    @GET("/v1/notifications/{id}")
    CommunityNotification getNotificationDetail(@Path("id") int id);

    /**
     * 获取小区活动
     */
    @GET("/v1/activities")
    PageList<CommunityActivity> getActivities(@Query("communityId") int communityId, @Query("start") int startIndex);

    /**
     * 获取小区活动详情根据id
     */
    @GET("/v1/activity/{id}")
    CommunityActivity getActivityDetail(@Path("id") int id);

    /**
     * 获取业主账单列表根据roomId
     */
    @GET("/v2/bills")
    BillList getBillList(@Query("roomId") int roomId, @Query("start") int startIndex);

    /**
     * 获取业主账单详情
     */
    @GET("/v2/bills/{id}")
    BillDetailResponse getBillDetail(@Path("id") int id);

    /**
     * 提交小区投诉
     */
    @Multipart
    @POST("/v1/complaints")
    Map addComplaint(@PartMap() Map<String, String> complaint, @Part("pics") List<TypedByteArray> pics);

    /**
     * 获取投诉/投诉服务列表
     */
    @GET("/v1/complaints")
    PageList<CommunityComplaint> getComplaintList(@Query("communityId") int communityId, @Query("start") int startIndex);

    /**
     * 删除投诉
     */
    @DELETE("/v1/complaints/{id}")
    Map cancelComplaint(@Path("id") int id);

    /**
     * Uses the same multipart layout as addComplaint but posts to the repair service path; the map
     * parameter is also named complaint here, yet its fields form the repair request.
     */
    @Multipart
    @POST("/v1/repairingservices")
    Map addRepairingService(@PartMap() Map<String, String> complaint, @Part("pics") List<TypedByteArray> pics);

    /**
     * 获取报修订单列表
     */
    @GET("/v1/repairingservices")
    PageList<RepairingService> getRepairingServiceList(@Query("communityId") int communityId, @Query("start") int startIndex);

    /**
     * 删除报修订单
     */
    @DELETE("/v1/repairingservices/{id}")
    Map cancelRepairingService(@Path("id") int id);

    /**
     * 评价服务
     */
    @PUT("/v1/evaluateservice")
    Map repairingReview(@Query("comment") String comment, @Query("tid") int tid, @Query("level") int level);

    /**
     * 返回homepage的信息
     */
    @GET("/v1/homeinfo")
    HomeInfo getHomeInfo(@Query("communityId") int communityId);

    /**
     * 通过小区exposure的id 获取评论列表
     */
    @GET("/v1/exposures/{exposureId}/reviews")
    PageList<CommunityExposureReview> getCommunityExposureReviewByExposureId(@Path("exposureId") int exposureId, @Query("start") int startIndex);

    /**
     * 通过小区ID获取小区exposures列表
     */
    @GET("/v1/exposures")
    PageList<CommunityExposure> getCommunityExposureByCommunityId(@Query("communityId") int communityId, @Query("start") int startIndex);

    /**
     * 发送评论通过小区某个exposure的id
     */
    @POST("/v1/exposures/{exposureId}/reviews")
    CommunityExposureReview postReviewByexposureId(@Path("exposureId") int exposureId, @Body CommunityExposureReview entity);


    /**
     * Deletes a review by its own ID under /v1/reviews, not under the exposure path that
     * postReviewByexposureId and the review list use.
     */
    @DELETE("/v1/reviews/{id}")
    Map deleteExposureReviewsById(@Path("id") int id);

    /**
     * 物管小区查询
     */
    @GET("/v1/communities")
    GetCommunityResponse getCommunities();
}
