// Part of the STAND-IN for the app's backend server (see StubServer), not the real server.
package cn.synevel.community.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Module "mall" (/community/api/mall): the reviews of the SKUs of an order waiting for review.
 *
 * Writes "itemReviews" (ItemReview DTO fields plus "_itemId" and "_rate": "1" good, "2" medium,
 * "3" bad), counts them on the "mallItems" row, and finishes the order of "orders".
 */
public class ItemReviewModule {

    static void register(Routes routes, final Store store) {
        routes.post("/reviews/v1/items/skus", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> order = UserOrderModule.mine(store, req, req.required("orderId"));
            if (!UserOrderModule.WAITING_REVIEW.equals(order.get("orderStatus"))) {
                throw HttpError.badRequest("该订单不能评价");
            }
            List<Object> requests = req.jsonList();
            List<Object> skus = Store.list(order, "skus");
            if (requests.size() != skus.size()) {
                throw HttpError.badRequest("请评价订单中的每个商品");
            }
            for (Object item : requests) {
                Map<?, ?> request = (Map<?, ?>) item;
                String content = request.get("reviewContent") == null ? "" : request.get("reviewContent").toString().trim();
                if (!"1".equals(String.valueOf(request.get("reviewRate"))) && !"2".equals(String.valueOf(request.get("reviewRate")))
                        && !"3".equals(String.valueOf(request.get("reviewRate")))) {
                    throw HttpError.badRequest("请选择评价");
                }
                if (content.length() < 5 || content.length() > 200) {
                    throw HttpError.badRequest("评价内容须为5到200个字");
                }
                if (sku(skus, request.get("skuId")) == null) {
                    throw HttpError.badRequest("订单中没有该商品");
                }
            }
            List<Object> reviews = new ArrayList<Object>();
            String name = String.valueOf(user.get("username"));
            for (Object item : requests) {
                Map<?, ?> request = (Map<?, ?>) item;
                Map<?, ?> sku = sku(skus, request.get("skuId"));
                String rate = String.valueOf(request.get("reviewRate"));
                reviews.add(store.insert("itemReviews", Store.map("tid", store.nextId("itemReviews"),
                        "_itemId", sku.get("itemId"), "_rate", rate, "userName", name.substring(0, 1) + "**",
                        "reviewContent", request.get("reviewContent").toString().trim(), "propVal", sku.get("propValName"),
                        "createDate", System.currentTimeMillis(), "payDate", order.get("payDate"))));
                Map<String, Object> mallItem = store.find("mallItems", "tid", sku.get("itemId"));
                if (mallItem != null) {
                    count(mallItem, "reviewCnt");
                    count(mallItem, "1".equals(rate) ? "positiveReviewCnt" : "2".equals(rate) ? "moderateReviewCnt" : "negativeReviewCnt");
                }
            }
            UserOrderModule.setStatus(order, UserOrderModule.FINISHED);
            order.put("finishDate", System.currentTimeMillis());
            return reviews;
        });
    }

    private static Map<?, ?> sku(List<Object> skus, Object skuId) {
        for (Object sku : skus) {
            if (Store.same(((Map<?, ?>) sku).get("tid"), skuId)) {
                return (Map<?, ?>) sku;
            }
        }
        return null;
    }

    private static void count(Map<String, Object> item, String key) {
        Object value = item.get(key);
        item.put(key, (value instanceof Number ? ((Number) value).intValue() : 0) + 1);
    }
}
