// Part of the STAND-IN for the app's backend server (see StubServer), not the real server.
package cn.synevel.community.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Module "user" (/community/api/user): the user's favourites as FavoriteList, newest first.
 *
 * Table: "favorites" ({userId, type, targetId, createTime}; type "CM_ITEM" for a mall item of
 * "mallItems", "CM_BRANCH_SHOP" for a shop of "branchShops"), written by the mall and shop
 * modules' POST/DELETE /v1/favorites.
 */
public class FavoriteModule {

    static final String CM_ITEM = "CM_ITEM";
    static final String CM_BRANCH_SHOP = "CM_BRANCH_SHOP";

    static void register(Routes routes, final Store store) {
        routes.get("/favorites/v2", req -> {
            Map<String, Object> user = req.user();
            String type = req.required("type");
            if (!CM_ITEM.equals(type) && !CM_BRANCH_SHOP.equals(type)) {
                throw HttpError.badRequest("收藏类型不正确：" + type);
            }
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> row : store.where("favorites", "userId", user.get("tid"))) {
                if (type.equals(row.get("type"))) {
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> Long.compare(UserModule.time(b, "createTime"), UserModule.time(a, "createTime")));
            List<Object> targets = new ArrayList<Object>();
            for (Map<String, Object> row : rows) {
                Map<String, Object> target = store.find(CM_ITEM.equals(type) ? "mallItems" : "branchShops", "tid", row.get("targetId"));
                if (target != null) {
                    targets.add(CM_ITEM.equals(type) ? MallModule.item(store, target) : ShopModule.shopOut(target, null));
                }
            }
            if (targets.isEmpty()) {
                throw HttpError.notFound("你还没有收藏哦!");
            }
            List<Object> page = UserModule.page(targets, req.start());
            return Store.map("items", CM_ITEM.equals(type) ? page : new ArrayList<Object>(),
                    "branchShops", CM_ITEM.equals(type) ? new ArrayList<Object>() : page,
                    "lastPage", req.start() + page.size() >= targets.size());
        });
    }
}
