// Part of the STAND-IN for the app's backend server (see StubServer), not the real server.
package cn.synevel.community.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Module "shop" (/community/api/shop): shops nearby.
 *
 * Tables: "shopCats" (ShopCat1 DTOs with their shopCat2s), "shopHomes" (per "_communityId":
 * shopNotifications, advertisements and shopShortcuts of the shop home tab), "branchShops"
 * (BranchShop DTO fields plus "_shopCat2Id"; latitudeMapbaidu/longitudeMapbaidu place the shop, the
 * preferential counts are derived from the offer lists), "shopReviews" ({tid, branchShopId, userId,
 * content, rating, createTime}; also read by the user module's "my reviews"), "userBranchShops"
 * (UserBranchShop DTO fields plus "_userId" and "_createTime": shops added or supplemented by users,
 * kept for checking).
 *
 * A shop list is "nearby": only shops within RADIUS_KM of the reference point, which is lat/lng when
 * given (the user's location), else the coordinates of the community "communityId".
 */
public class ShopModule {

    static final int ROWS = 10;
    static final double RADIUS_KM = 3;
    static final int MIN_REVIEW_LENGTH = 16;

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
        routes.get("/v1/branchshops", req -> branchShops(store, req));
        routes.get("/v1/branchshops/{id}", req -> {
            Map<String, Object> shop = store.require("branchShops", req.paramLong("id"), "商户不存在");
            List<Map<String, Object>> reviews = reviewsOf(store, shop.get("tid"));
            return Store.map("branchShop", shopOut(shop, null),
                    "reviews", Store.map("branchShopReviews", reviewDtos(store, reviews, 0, 3), "reviewCnt", reviews.size()));
        });
        routes.get("/v1/branchshops/{id}/reviews", req -> {
            Map<String, Object> shop = store.require("branchShops", req.paramLong("id"), "商户不存在");
            return Store.map("branchShopReviews",
                    reviewDtos(store, reviewsOf(store, shop.get("tid")), req.start(), rows(req)));
        });
        routes.post("/v1/branchshops/{id}/reviews", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> shop = store.require("branchShops", req.paramLong("id"), "商户不存在");
            if (store.where("roomUsers", "userId", user.get("tid")).isEmpty()) {
                throw new HttpError(403, "只有通过小区住户身份认证的用户才能评论哦！");
            }
            Map<String, Object> body = req.json();
            Map<String, Object> review = store.insert("shopReviews", Store.map("tid", store.nextId("shopReviews"),
                    "branchShopId", shop.get("tid"), "userId", user.get("tid"), "content", reviewContent(body),
                    "rating", reviewRating(body), "createTime", System.currentTimeMillis()));
            return Store.map("tid", review.get("tid"), "msg", "评论成功");
        });
        routes.post("/v1/userbranchshops", req -> userBranchShop(store, req, false));
        routes.put("/v1/userbranchshops", req -> userBranchShop(store, req, true));
    }

    /** The query of SearchResultActivity (or the target of a shortcut): category, key, place, sort, page. */
    static Object branchShops(Store store, Request req) {
        double[] at = point(req.query("lat"), req.query("lng"));
        if (at == null && PreferentialModule.emptyToNull(req.query("communityId")) != null) {
            Map<String, Object> community = store.require("communities", req.requiredInt("communityId"), "小区不存在");
            at = point(String.valueOf(community.get("lat")), String.valueOf(community.get("lng")));
        }
        final double[] center = at;
        String cat2 = PreferentialModule.emptyToNull(req.query("shopCat2Id"));
        String cat1 = PreferentialModule.emptyToNull(req.query("shopCat1Id"));
        String key = PreferentialModule.emptyToNull(req.query("key"));
        String sort = req.query("sortType") != null ? req.query("sortType") : req.query("sort");
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> shop : store.table("branchShops")) {
            Object shopCat2 = shop.get("_shopCat2Id");
            Object shopCat1 = cat1Of(store, shopCat2);
            if (cat2 != null && !"A".equals(cat2) && !(cat2.startsWith("A") ? Store.same(shopCat1, cat2.substring(1))
                    : Store.same(shopCat2, cat2))) {
                continue;
            }
            if (cat1 != null && !Store.same(shopCat1, cat1)) {
                continue;
            }
            if (key != null && !(shop.get("shopName") + " " + shop.get("name") + " " + shop.get("cmTags") + " "
                    + shop.get("address") + " " + catNames(store, shopCat2)).contains(key)) {
                continue;
            }
            if (center != null && distance(center, shop) > RADIUS_KM) {
                continue;
            }
            found.add(shop);
        }
        Comparator<Map<String, Object>> byTid = Comparator.comparingLong(s -> ((Number) s.get("tid")).longValue());
        found.sort(center != null && (sort == null || "DISTANCE".equals(sort))
                ? Comparator.<Map<String, Object>>comparingDouble(s -> distance(center, s)).thenComparing(byTid) : byTid);
        int start = req.start();
        int rows = rows(req);
        List<Object> shops = new ArrayList<Object>();
        for (int i = start; i < Math.min(found.size(), start + rows); i++) {
            shops.add(shopOut(found.get(i), center));
        }
        return Store.map("branchShops", shops, "lastPage", start + rows >= found.size(), "shopCat1s", catFacet(store));
    }

    /**
     * The categories to filter by, in the ids the app sends back as shopCat2Id: "A" for all shops,
     * "A" + a first-level tid for all shops of that category, else a second-level tid.
     */
    static List<Object> catFacet(Store store) {
        List<Object> facet = new ArrayList<Object>();
        List<Object> all = new ArrayList<Object>();
        all.add(Store.map("tid", "A", "name", "全部分类"));
        facet.add(Store.map("tid", "A", "name", "全部分类", "shopCat2s", all));
        for (Map<String, Object> cat1 : store.table("shopCats")) {
            List<Object> cat2s = new ArrayList<Object>();
            cat2s.add(Store.map("tid", "A" + cat1.get("tid"), "name", "全部" + cat1.get("name")));
            cat2s.addAll(Store.list(cat1, "shopCat2s"));
            facet.add(Store.map("tid", cat1.get("tid"), "name", cat1.get("name"), "icon", cat1.get("icon"), "shopCat2s", cat2s));
        }
        return facet;
    }

    /** A BranchShop DTO: the offer counts, and the distance in km from the point when there is one. */
    static Map<String, Object> shopOut(Map<String, Object> shop, double[] center) {
        Map<String, Object> out = Store.copy(shop);
        out.put("preferentialGrouponCnt", Store.list(shop, "groupList").size());
        out.put("preferentialCouponCnt", Store.list(shop, "couponList").size());
        out.put("preferentialInterestCnt", Store.list(shop, "cardList").size());
        out.put("preferentialPromotionCnt", Store.list(shop, "salesList").size());
        if (center != null) {
            out.put("distance", Math.round(distance(center, shop) * 1000) / 1000.0);
        }
        return out;
    }

    /** The first-level tid of a second-level category, or null. */
    static Object cat1Of(Store store, Object cat2Id) {
        for (Map<String, Object> cat1 : store.table("shopCats")) {
            for (Object cat2 : Store.list(cat1, "shopCat2s")) {
                if (Store.same(PreferentialModule.asMap(cat2).get("tid"), cat2Id)) {
                    return cat1.get("tid");
                }
            }
        }
        return null;
    }

    /** "first second" names of a second-level category, or "". */
    static String catNames(Store store, Object cat2Id) {
        for (Map<String, Object> cat1 : store.table("shopCats")) {
            for (Object cat2 : Store.list(cat1, "shopCat2s")) {
                if (Store.same(PreferentialModule.asMap(cat2).get("tid"), cat2Id)) {
                    return cat1.get("name") + " " + PreferentialModule.asMap(cat2).get("name");
                }
            }
        }
        return "";
    }

    static double[] point(String lat, String lng) {
        return lat == null || lng == null ? null : PreferentialModule.latLon(lat + "," + lng);
    }

    /** Great-circle distance in km from the point to the shop's Baidu coordinates (far when it has none). */
    static double distance(double[] center, Map<String, Object> shop) {
        double[] at = point(String.valueOf(shop.get("latitudeMapbaidu")), String.valueOf(shop.get("longitudeMapbaidu")));
        if (at == null) {
            return Double.MAX_VALUE;
        }
        double dLat = Math.toRadians(at[0] - center[0]);
        double dLon = Math.toRadians(at[1] - center[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(center[0]))
                * Math.cos(Math.toRadians(at[0])) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static int rows(Request req) {
        return Math.min(100, Math.max(1, req.queryInt("rows", ROWS)));
    }

    /** The reviews of a shop, newest first. */
    static List<Map<String, Object>> reviewsOf(Store store, Object branchShopId) {
        List<Map<String, Object>> reviews = store.where("shopReviews", "branchShopId", branchShopId);
        reviews.sort(Comparator.<Map<String, Object>>comparingLong(r -> -((Number) r.get("createTime")).longValue())
                .thenComparingLong(r -> -((Number) r.get("tid")).longValue()));
        return reviews;
    }

    /** BranchShopReview DTOs of one page of reviews, with the reviewer's name and portrait. */
    static List<Object> reviewDtos(Store store, List<Map<String, Object>> reviews, int start, int rows) {
        List<Object> out = new ArrayList<Object>();
        for (int i = start; i < Math.min(reviews.size(), start + rows); i++) {
            Map<String, Object> review = reviews.get(i);
            Map<String, Object> user = store.find("users", "tid", review.get("userId"));
            out.add(Store.map("tid", review.get("tid"), "totalScore", review.get("rating"),
                    "reviewContent", review.get("content"), "username", user == null ? null : user.get("username"),
                    "userPortrait", user == null ? null : user.get("portrait"), "createTime", review.get("createTime")));
        }
        return out;
    }

    /** The text of a BranchShopReview body; 400 when it is shorter than the app asks for. */
    static String reviewContent(Map<String, Object> body) {
        Object content = body.get("reviewContent");
        String text = content == null ? "" : content.toString().trim();
        if (text.length() < MIN_REVIEW_LENGTH) {
            throw HttpError.badRequest("评论至少需要" + MIN_REVIEW_LENGTH + "个字！");
        }
        return text;
    }

    /** The score (1 to 5 stars) of a BranchShopReview body; 400 otherwise. */
    static int reviewRating(Map<String, Object> body) {
        Object score = body.get("totalScore");
        int rating = score instanceof Number ? ((Number) score).intValue() : 0;
        if (rating < 1 || rating > 5) {
            throw HttpError.badRequest("请给商户打1到5颗星");
        }
        return rating;
    }

    /** A UserBranchShop: a new shop (with its category), or more information about an existing one. */
    static Object userBranchShop(Store store, Request req, boolean supplement) {
        Map<String, Object> user = req.userOrNull();
        Map<String, Object> body = req.json();
        String name = text(body, "name");
        String address = text(body, "address");
        String openDays = text(body, "openDays");
        String openHours = text(body, "openHours");
        if (name == null) {
            throw HttpError.badRequest("名称还没有输入哦！");
        }
        if (address == null) {
            throw HttpError.badRequest("地址还没有输入哦！");
        }
        Object branchId = null;
        if (supplement) {
            branchId = store.require("branchShops", body.get("branchId"), "商户不存在").get("tid");
        } else if (cat1Of(store, body.get("cat2Id")) == null) {
            throw HttpError.badRequest("请选择商户分类");
        }
        if (openDays != null && !openDays.matches("[01]{7}")) {
            throw HttpError.badRequest("营业日期格式不正确");
        }
        if (openHours != null && !openHours.matches("\\d{1,2}:\\d{1,2} - \\d{1,2}:\\d{1,2}")) {
            throw HttpError.badRequest("营业时间格式不正确");
        }
        Map<String, Object> row = store.insert("userBranchShops", Store.map("tid", store.nextId("userBranchShops"),
                "branchId", branchId, "cat2Id", supplement ? null : body.get("cat2Id"), "name", name,
                "address", address, "phone", text(body, "phone"), "openDays", openDays, "openHours", openHours,
                "introduction", text(body, "introduction"), "_userId", user == null ? null : user.get("tid"),
                "_createTime", System.currentTimeMillis()));
        return Store.map("tid", row.get("tid"), "msg", "提交成功，非常感谢您！");
    }

    static String text(Map<String, Object> body, String key) {
        Object value = body.get(key);
        return value == null || value.toString().trim().isEmpty() ? null : value.toString().trim();
    }
}
