// Part of the STAND-IN for the app's backend server (see StubServer), not the real server.
package cn.synevel.community.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Module "mall" (/community/api/mall): the community mall.
 *
 * Tables: "productCategories" (ProductCategory DTOs), "onlineStores" (OnlineStore DTOs plus
 * "_advertisements" of the store page), "mallItems" (Item DTO fields with their itemSkuList,
 * salePropertyList and itemImageList, plus "_communityIds", the communities it is sold in, and
 * "_tuan", shown as a group-buy on the mall home), "mallHomes" (per "_communityId":
 * advertisements), "itemReviews" (ItemReview DTO fields plus "_itemId" and "_rate": "1" good,
 * "2" medium, "3" bad), "itemConsultations" (ItemConsult DTO fields plus "_itemId", "_userId"),
 * "offlineServiceCenters" (OfflineServiceCenter DTO fields plus "_communityId", the pick-up
 * points). Lists are paged by the "start" the app sends, ROWS at a time.
 */
public class MallModule {

    static final int ROWS = 10;

    static void register(Routes routes, final Store store) {
        routes.get("/home/v1", req -> {
            Map<String, Object> community = PropertyMgmtModule.community(store, req);
            Object communityId = community.get("tid");
            List<Object> categories = new ArrayList<Object>();
            for (Map<String, Object> category : store.table("productCategories")) {
                for (Map<String, Object> item : store.where("mallItems", "productCategoryId", category.get("tid"))) {
                    if (onSaleIn(item, communityId)) {
                        categories.add(category);
                        break;
                    }
                }
            }
            if (categories.isEmpty()) {
                throw HttpError.notFound("本小区暂未开通便民商城，敬请期待！");
            }
            List<Object> tuanItems = new ArrayList<Object>();
            for (Map<String, Object> item : store.table("mallItems")) {
                if (Boolean.TRUE.equals(item.get("_tuan")) && onSaleIn(item, communityId)) {
                    tuanItems.add(item(store, item));
                }
            }
            Map<String, Object> home = store.find("mallHomes", "_communityId", communityId);
            return Store.map("advertisements", home == null ? new ArrayList<Object>() : Store.list(home, "advertisements"),
                    "categories", categories, "tuanItems", tuanItems);
        });
        routes.get("/items/v1", req -> {
            Object communityId = PropertyMgmtModule.community(store, req).get("tid");
            String key = blankToNull(req.query("key"));
            List<Object> items = new ArrayList<Object>();
            for (Map<String, Object> item : store.table("mallItems")) {
                if (onSaleIn(item, communityId) && matches(item.get("storeId"), req.query("storeId"))
                        && matches(item.get("productCategoryId"), req.query("categoryId"))
                        && (key == null || String.valueOf(item.get("title")).contains(key)
                        || String.valueOf(item.get("subTitle")).contains(key))) {
                    items.add(item(store, item));
                }
            }
            return page(items, req.start(), "很抱歉，没有找到相关商品");
        });
        routes.get("/items/v1/{id}", req -> item(store, store.require("mallItems", req.paramLong("id"), "商品不存在")));
        routes.get("/items/v1/promotions/{name}", req -> {
            Object communityId = PropertyMgmtModule.community(store, req).get("tid");
            List<Object> items = new ArrayList<Object>();
            for (Map<String, Object> item : store.where("mallItems", "promotionName", req.param("name"))) {
                if (onSaleIn(item, communityId)) {
                    items.add(item(store, item));
                }
            }
            return page(items, req.start(), "本小区暂无" + req.param("name") + "商品");
        });
        routes.get("/stores/v1/{storeId}/home", req -> {
            Map<String, Object> onlineStore = store.require("onlineStores", req.paramLong("storeId"), "店铺不存在");
            Object communityId = PropertyMgmtModule.community(store, req).get("tid");
            List<Object> items = new ArrayList<Object>();
            for (Map<String, Object> item : store.where("mallItems", "storeId", onlineStore.get("tid"))) {
                if (onSaleIn(item, communityId)) {
                    items.add(item(store, item));
                }
            }
            return Store.map("advertisements", Store.list(onlineStore, "_advertisements"),
                    "items", page(items, 0, "该店铺在本小区暂无商品"));
        });
        routes.get("/reviews/v1/items/{id}", req -> {
            Object itemId = store.require("mallItems", req.paramLong("id"), "商品不存在").get("tid");
            int rate = req.queryInt("rate", 0);
            List<Map<String, Object>> reviews = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> review : store.where("itemReviews", "_itemId", itemId)) {
                if (rate == 0 || Store.same(review.get("_rate"), rate)) {
                    reviews.add(review);
                }
            }
            return page(newestFirst(reviews), req.start(), "该商品暂时没有评价");
        });
        routes.get("/consultations/v1/items/{id}", req -> {
            Object itemId = store.require("mallItems", req.paramLong("id"), "商品不存在").get("tid");
            Map<String, Object> page = page(newestFirst(store.where("itemConsultations", "_itemId", itemId)),
                    req.start(), "该商品还没有购买咨询");
            return Store.map("itemConsultList", page.get("list"), "lastPage", page.get("lastPage"));
        });
        routes.post("/consultations/v1/items/{id}", req -> {
            Map<String, Object> user = req.user();
            Object itemId = store.require("mallItems", req.paramLong("id"), "商品不存在").get("tid");
            Map<String, Object> body = req.json();
            String type = blankToNull((String) body.get("consultType"));
            String question = blankToNull((String) body.get("question"));
            if (type == null) {
                throw HttpError.badRequest("请选择咨询类型");
            }
            if (question == null || question.length() > 200) {
                throw HttpError.badRequest("咨询内容须为1到200个字");
            }
            store.insert("itemConsultations", Store.map("tid", store.nextId("itemConsultations"), "_itemId", itemId,
                    "_userId", user.get("tid"), "consultType", type, "question", question, "answer", null,
                    "username", user.get("username"), "createDate", System.currentTimeMillis()));
            return Store.map("msg", "提交成功");
        });
        routes.get("/servicecenters/v1", req -> {
            List<Map<String, Object>> centers = store.where("offlineServiceCenters", "_communityId",
                    PropertyMgmtModule.community(store, req).get("tid"));
            if (centers.isEmpty()) {
                throw HttpError.notFound("本小区暂无自提点");
            }
            return centers;
        });
    }

    /** PageList: the ROWS rows from "start", and whether they are the last; 404 when there are none. */
    static Map<String, Object> page(List<?> rows, int start, String noneReason) {
        if (rows.isEmpty()) {
            throw HttpError.notFound(noneReason);
        }
        int end = Math.min(rows.size(), start + ROWS);
        return Store.map("list", new ArrayList<Object>(rows.subList(Math.min(start, end), end)), "lastPage", end >= rows.size());
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        rows.sort((a, b) -> Long.compare(UserModule.time(b, "createDate"), UserModule.time(a, "createDate")));
        return rows;
    }

    /** Whether a value equals a query parameter, or the parameter is absent. */
    private static boolean matches(Object value, String wanted) {
        return blankToNull(wanted) == null || Store.same(value, wanted.trim());
    }

    static String blankToNull(String text) {
        return text == null || text.trim().isEmpty() ? null : text.trim();
    }

    /** The "mallItems" row that has the SKU, or null. */
    static Map<String, Object> itemOfSku(Store store, Object skuId) {
        for (Map<String, Object> item : store.table("mallItems")) {
            if (sku(item, skuId) != null) {
                return item;
            }
        }
        return null;
    }

    /** The SKU of an item (an ItemSku DTO), or null. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> sku(Map<String, Object> item, Object skuId) {
        for (Object sku : Store.list(item, "itemSkuList")) {
            if (Store.same(((Map<String, Object>) sku).get("tid"), skuId)) {
                return (Map<String, Object>) sku;
            }
        }
        return null;
    }

    /** The first image of the SKU's property values, else the item's primary image. */
    @SuppressWarnings("unchecked")
    static Object skuImage(Map<String, Object> item, Map<String, Object> sku) {
        for (Object image : Store.list(item, "itemImageList")) {
            for (Object value : Store.list(sku, "skuPropertyList")) {
                List<Object> paths = Store.list((Map<String, Object>) image, "imagePaths");
                if (Store.same(((Map<String, Object>) image).get("propValId"), ((Map<String, Object>) value).get("tid")) && !paths.isEmpty()) {
                    return ((Map<String, Object>) paths.get(0)).get("imagePath");
                }
            }
        }
        return item.get("primaryImagePath");
    }

    /** The SKU's sale property values as the app writes them: "规格：5斤装，颜色：白色". */
    @SuppressWarnings("unchecked")
    static String propNames(Map<String, Object> sku) {
        StringBuilder names = new StringBuilder();
        for (Object value : Store.list(sku, "skuPropertyList")) {
            Map<String, Object> v = (Map<String, Object>) value;
            names.append(names.length() == 0 ? "" : "，").append(v.get("propName")).append("：").append(v.get("propVal"));
        }
        return names.toString();
    }

    /** Whether an item is on sale and sold in the community. */
    static boolean onSaleIn(Map<String, Object> item, Object communityId) {
        if (Boolean.FALSE.equals(item.get("status"))) {
            return false;
        }
        for (Object id : Store.list(item, "_communityIds")) {
            if (Store.same(id, communityId)) {
                return true;
            }
        }
        return false;
    }

    /** An Item DTO with its store, the communities it is sold in, and its review and consultation counts. */
    static Map<String, Object> item(Store store, Map<String, Object> row) {
        Map<String, Object> item = Store.copy(row);
        item.put("onlineStore", store.find("onlineStores", "tid", row.get("storeId")));
        List<Object> communities = new ArrayList<Object>();
        for (Object id : Store.list(row, "_communityIds")) {
            Map<String, Object> community = store.find("communities", "tid", id);
            if (community != null) {
                communities.add(community);
            }
        }
        item.put("communities", communities);
        int[] rates = new int[4];
        for (Map<String, Object> review : store.where("itemReviews", "_itemId", row.get("tid"))) {
            rates[0]++;
            rates["2".equals(String.valueOf(review.get("_rate"))) ? 2 : "3".equals(String.valueOf(review.get("_rate"))) ? 3 : 1]++;
        }
        item.put("reviewCnt", rates[0]);
        item.put("positiveReviewCnt", rates[1]);
        item.put("moderateReviewCnt", rates[2]);
        item.put("negativeReviewCnt", rates[3]);
        item.put("consultCnt", store.where("itemConsultations", "_itemId", row.get("tid")).size());
        return item;
    }
}
