// Part of the STAND-IN for the app's backend server (see StubServer), not the real server.
package cn.synevel.community.server;

import java.util.ArrayList;
import java.util.Map;

/**
 * Module "propertymgmt" (/community/api/propertymgmt): communities, rooms and the property home.
 *
 * Tables: "communities" (Community DTO fields, whose rates are the share the property pays, plus
 * each pay channel's own rate "_aliPayRate", "_weixinPayRate", "_unionPayRate"), "rooms" (Room DTO fields plus "_communityId"),
 * "pmHomes" (per "_communityId": airQualityTemp and advertisements of the home tab),
 * "notifications" (CommunityNotification DTO fields plus "_communityId").
 */
public class PropertyMgmtModule {

    static final String NEED_LOGIN = "NeedLogin";
    static final String NEED_AUTH = "NeedAuth";
    static final String AUTHED = "Authed";

    static void register(Routes routes, final Store store) {
        routes.get("/v1/homeinfo", req -> homeInfo(store, req));
        routes.get("/v1/communities", req -> {
            Map<String, Object> user = req.userOrNull();
            Object mine = user == null ? new ArrayList<Object>() : UserModule.userInfo(store, user).get("communities");
            return Store.map("communities", store.table("communities"), "myCommunities", mine);
        });
        routes.get("/v1/roomlist", req -> {
            Map<String, Object> community = community(store, req);
            return store.where("rooms", "_communityId", community.get("tid"));
        });
    }

    /** The community of the "communityId" query parameter, or 404. */
    static Map<String, Object> community(Store store, Request req) {
        return store.require("communities", req.requiredInt("communityId"), "小区不存在");
    }

    /**
     * HomeInfo: air quality, the newest notice still in force as top info, the banner ads, and
     * the privilege of the caller: NeedLogin without a session, NeedAuth without a room in the
     * community.
     */
    private static Object homeInfo(Store store, Request req) {
        Map<String, Object> community = community(store, req);
        Object communityId = community.get("tid");
        Map<String, Object> home = store.find("pmHomes", "_communityId", communityId);
        Map<String, Object> user = req.userOrNull();
        String privilege = user == null ? NEED_LOGIN : UserModule.hasRoomIn(store, user, communityId) ? AUTHED : NEED_AUTH;

        Map<String, Object> top = null;
        long now = System.currentTimeMillis();
        for (Map<String, Object> notice : store.where("notifications", "_communityId", communityId)) {
            Object expire = notice.get("expireTime");
            if (expire instanceof Number && ((Number) expire).longValue() < now) {
                continue;
            }
            if (top == null || time(notice) > time(top)) {
                top = notice;
            }
        }
        return Store.map("privilege", privilege,
                "airQualityTemp", home == null ? null : home.get("airQualityTemp"),
                "topInfo", top == null ? null : Store.map("infoId", top.get("tid"), "title", top.get("title")),
                "advertisements", home == null ? new ArrayList<Object>() : Store.list(home, "advertisements"));
    }

    private static long time(Map<String, Object> notice) {
        Object time = notice.get("createTime");
        return time instanceof Number ? ((Number) time).longValue() : 0L;
    }
}
