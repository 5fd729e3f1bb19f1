package cn.synevel.community.server;

import java.util.ArrayList;
import java.util.Map;

/**
 * Module "shop" (/community/api/shop): shops nearby.
 *
 * Tables: "shopCats" (ShopCat1 DTOs with their shopCat2s), "shopHomes" (per "_communityId":
 * shopNotifications, advertisements and shopShortcuts of the shop home tab).
 */
public class ShopModule {

    static void register(Routes routes, final Store store) {
        routes.get("/v1/shopcats", req -> store.table("shopCats"));
        routes.get("/v1/homepage/{communityId}", req -> {
            Map<String, Object> community = store.require("communities", req.paramInt("communityId"), "小区不存在");
            Map<String, Object> home = store.find("shopHomes", "_communityId", community.get("tid"));
            return Store.map(
                    "shopNotifications", home == null ? new ArrayList<Object>() : Store.list(home, "shopNotifications"),
                    "advertisements", home == null ? new ArrayList<Object>() : Store.list(home, "advertisements"),
                    "shopCat1s", store.table("shopCats"),
                    "shopShortcuts", home == null ? new ArrayList<Object>() : Store.list(home, "shopShortcuts"));
        });
    }
}
