// Part of the STAND-IN for the app's backend server (see StubServer), not the real server.
package cn.synevel.community.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Module "user" (/community/api/user), the shop parts: the user's favourite shops and the user's
 * own shop reviews (edit, delete).
 *
 * Tables: "favorites" ({userId, type, targetId, createTime}, written by the generic POST/DELETE
 * /v1/favorites), "branchShops" and "shopReviews" (see ShopModule).
 */
public class ShopUserModule {

    static final String SHOP_FAVORITE = "CM_BRANCH_SHOP";

    static void register(Routes routes, final Store store) {
        routes.get("/v1/favorites", req -> {
            Map<String, Object> user = req.user();
            String type = req.required("type");
            if (!SHOP_FAVORITE.equals(type)) {
                throw HttpError.badRequest("不支持的收藏类型：" + type);
            }
            List<Map<String, Object>> favorites = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> favorite : store.where("favorites", "userId", user.get("tid"))) {
                if (type.equals(favorite.get("type")) && store.find("branchShops", "tid", favorite.get("targetId")) != null) {
                    favorites.add(favorite);
                }
            }
            if (favorites.isEmpty()) {
                throw HttpError.notFound("你还没有收藏商户哦！");
            }
            favorites.sort(Comparator.comparingLong(f -> f.get("createTime") instanceof Number
                    ? -((Number) f.get("createTime")).longValue() : 0L));
            int start = req.start();
            int rows = ShopModule.rows(req);
            List<Object> shops = new ArrayList<Object>();
            for (int i = start; i < Math.min(favorites.size(), start + rows); i++) {
                shops.add(ShopModule.shopOut(store.find("branchShops", "tid", favorites.get(i).get("targetId")), null));
            }
            return Store.map("branchShops", shops, "lastPage", start + rows >= favorites.size());
        });
        routes.put("/v1/reviews/{id}", req -> {
            Map<String, Object> review = ownReview(store, req);
            Map<String, Object> body = req.json();
            String content = ShopModule.reviewContent(body);
            int rating = ShopModule.reviewRating(body);
            review.put("content", content);
            review.put("rating", rating);
            return Store.map("tid", review.get("tid"), "msg", "评论修改成功");
        });
        routes.delete("/v1/reviews/{id}", req -> {
            store.table("shopReviews").remove(ownReview(store, req));
            return Store.map("msg", "评论删除成功");
        });
    }

    /** The shop review of the path, which must be the user's own. */
    static Map<String, Object> ownReview(Store store, Request req) {
        Map<String, Object> user = req.user();
        Map<String, Object> review = store.require("shopReviews", req.paramLong("id"), "评论不存在");
        if (!Store.same(review.get("userId"), user.get("tid"))) {
            throw new HttpError(403, "只能修改或删除自己的评论");
        }
        return review;
    }
}
