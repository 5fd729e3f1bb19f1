// Part of the STAND-IN for the app's backend server (see StubServer), not the real server.
package cn.synevel.community.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Module "order" (/community/api/order), the mall part: POST /v1/itemorders turns a
 * CreateItemOrderRequest into one item order per store in "orders" (Order DTO fields with "skus",
 * plus "_userId", "_payNo", the number the checkout is paid under, and the request's "_deliverType",
 * "_offlineServiceCenterId", "_couponId", "_pointNum"). It takes the SKUs' stock, removes the
 * ordered rows of "shoppingCarts", uses the coupon (from the user's "properties" cmCoupons) and the
 * points (1 point = 1 fen, off the orders in turn). Payment type "COD" (cash on delivery) gives
 * orders waiting for delivery, any other orders waiting for payment.
 */
public class ItemOrderModule {

    static void register(Routes routes, final Store store) {
        routes.post("/v1/itemorders", req -> createItemOrders(store, req));
    }

    /** CreateItemOrderRequest → CreateItemOrderResponse {orderId, orderNo, realOrderNos}. */
    @SuppressWarnings("unchecked")
    private static Object createItemOrders(Store store, Request req) {
        Map<String, Object> user = req.user();
        Map<String, Object> body = req.json();
        Map<String, Object> address = (Map<String, Object>) body.get("shippingAddress");
        List<Object> storeOrders = Store.list(body, "storeOrderSkus");
        boolean cod = "COD".equals(body.get("payType"));
        if (address == null || store.find("communities", "tid", address.get("communityId")) == null) {
            throw HttpError.badRequest("你还没有填写收货地址哦！");
        }
        if (storeOrders.isEmpty()) {
            throw HttpError.badRequest("订单中没有商品");
        }
        if (cod && !UserModule.hasRoomIn(store, user, address.get("communityId"))) {
            throw HttpError.badRequest("货到付款仅限收货小区的认证住户使用");
        }
        Map<String, Object> property = store.find("properties", "_userId", user.get("tid"));
        int points = CartModule.number(body.get("pointNum"));
        if (points < 0 || points > (property == null ? 0 : CartModule.number(property.get("point")))) {
            throw HttpError.badRequest("积分不足");
        }
        // Everything is checked before anything is changed: the changes wait in "apply".
        List<Runnable> apply = new ArrayList<Runnable>();
        List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
        for (Object entry : storeOrders) {
            Map<String, Object> storeOrder = (Map<String, Object>) entry;
            Map<String, Object> onlineStore = store.require("onlineStores", storeOrder.get("storeId"), "店铺不存在");
            int deliverType = CartModule.number(storeOrder.get("deliverType"));
            Map<String, Object> center = store.find("offlineServiceCenters", "tid", storeOrder.get("offlineServiceCenterId"));
            if (deliverType != 1 && deliverType != 2) {
                throw HttpError.badRequest(onlineStore.get("name") + "的商品您还没选择配送方式哦!");
            }
            if (deliverType == 2 && (center == null || !Store.same(center.get("_communityId"), address.get("communityId")))) {
                throw HttpError.badRequest("请选择收货小区的自提点");
            }
            List<Object> skus = new ArrayList<Object>();
            int goods = 0;
            int count = 0;
            int freight = 0;
            for (Object line : Store.list(storeOrder, "orderSkus")) {
                Map<String, Object> orderSku = (Map<String, Object>) line;
                Map<String, Object> item = MallModule.itemOfSku(store, orderSku.get("skuId"));
                if (item == null || !Store.same(item.get("storeId"), onlineStore.get("tid"))) {
                    throw HttpError.badRequest("商品不存在");
                }
                Map<String, Object> sku = MallModule.sku(item, orderSku.get("skuId"));
                int num = CartModule.number(orderSku.get("num"));
                CartModule.checkQuantity(item, sku, num);
                if (!MallModule.onSaleIn(item, address.get("communityId"))) {
                    throw HttpError.badRequest("“" + item.get("title") + "”在收货小区暂未开卖");
                }
                if (deliverType == 1 ? !Boolean.TRUE.equals(item.get("deliverToDoor")) : !Boolean.TRUE.equals(item.get("selfPickUp"))) {
                    throw HttpError.badRequest("“" + item.get("title") + "”不支持" + (deliverType == 1 ? "送货上门" : "自提"));
                }
                int price = CartModule.number(sku.get("price"));
                int originPrice = CartModule.number(sku.get("originPrice"));
                goods += price * num;
                count += num;
                freight = deliverType == 1 ? Math.max(freight, CartModule.number(item.get("deliverToDoorFee"))) : 0;
                skus.add(Store.map("tid", sku.get("tid"), "itemId", item.get("tid"), "originPrice", originPrice,
                        "price", price, "num", num, "quantity", num, "status", true,
                        "primaryImagePath", MallModule.skuImage(item, sku), "title", item.get("title"),
                        "propValName", MallModule.propNames(sku), "saveMoney", (originPrice - price) * num,
                        "storeName", onlineStore.get("name"), "storePhone", onlineStore.get("phone"),
                        "supportApplyRefund", false, "supportApplyNoReasonRefund", false));
                apply.add(() -> {
                    sku.put("num", CartModule.number(sku.get("num")) - num);
                    item.put("quantity", CartModule.number(item.get("quantity")) - num);
                    item.put("soldQuantity", CartModule.number(item.get("soldQuantity")) + num);
                    Map<String, Object> cart = store.find("shoppingCarts", "tid", orderSku.get("shoppingCartId"));
                    if (cart != null && Store.same(cart.get("_userId"), user.get("tid"))) {
                        store.table("shoppingCarts").remove(cart);
                    }
                });
            }
            if (skus.isEmpty()) {
                throw HttpError.badRequest("订单中没有商品");
            }
            int discount = 0;
            if (CartModule.number(storeOrder.get("couponId")) != 0) {
                Map<String, Object> coupon = coupon(property, storeOrder.get("couponId"));
                if (coupon == null || !Store.same(coupon.get("storeId"), onlineStore.get("tid"))
                        || goods < CartModule.number(coupon.get("orderMinCharge"))
                        || UserModule.time(coupon, "endDate") < System.currentTimeMillis()) {
                    throw HttpError.badRequest("优惠券不可用");
                }
                discount = CartModule.number(coupon.get("charge"));
                apply.add(() -> Store.list(property, "cmCoupons").remove(coupon));
            }
            long tid = store.nextId("orders") + orders.size();
            Map<String, Object> order = Store.map("tid", tid, "orderNo", BillOrderModule.orderNo(tid),
                    "totalCharge", goods - discount + freight, "freight", freight, "countItem", count,
                    "payType", cod ? "COD" : null, "payTypeName", cod ? "货到付款" : null, "tradeNo", null,
                    "buyerMessage", storeOrder.get("buyerMessage"), "contactName", address.get("name"),
                    "contactPhone", address.get("phone"),
                    "consigneeAddress", deliverType == 2 ? "自提点：" + center.get("name") + "（" + center.get("address") + "）"
                            : address.get("communityName") + (address.get("roomFullNo") == null ? "" : (String) address.get("roomFullNo")),
                    "createDate", System.currentTimeMillis(), "payDate", null, "deliverDate", null, "finishDate", null,
                    "onlineStore", Store.map("tid", onlineStore.get("tid"), "name", onlineStore.get("name"), "phone", onlineStore.get("phone")),
                    "skus", skus, "_userId", user.get("tid"), "_deliverType", deliverType,
                    "_offlineServiceCenterId", center == null ? null : center.get("tid"),
                    "_couponId", discount == 0 ? null : storeOrder.get("couponId"), "_pointNum", 0);
            UserOrderModule.setStatus(order, cod ? "PAYMENT_MADE" : UserOrderModule.WAITING_PAY);
            orders.add(order);
        }
        int left = points;
        for (Map<String, Object> order : orders) {
            int used = Math.min(left, CartModule.number(order.get("totalCharge")));
            order.put("totalCharge", CartModule.number(order.get("totalCharge")) - used);
            order.put("_pointNum", used);
            left -= used;
        }
        if (left > 0) {
            throw HttpError.badRequest("使用的积分超过了订单金额");
        }
        for (Runnable change : apply) {
            change.run();
        }
        if (points > 0) {
            property.put("point", CartModule.number(property.get("point")) - points);
        }
        long payNo = orders.size() == 1 ? (Long) orders.get(0).get("orderNo") : (Long) orders.get(0).get("orderNo") * 10;
        List<Object> orderNos = new ArrayList<Object>();
        for (Map<String, Object> order : orders) {
            order.put("_payNo", payNo);
            orderNos.add(order.get("orderNo"));
            store.insert("orders", order);
        }
        return Store.map("orderId", orders.get(0).get("tid"), "orderNo", payNo, "realOrderNos", orderNos);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> coupon(Map<String, Object> property, Object couponId) {
        for (Object coupon : property == null ? new ArrayList<Object>() : Store.list(property, "cmCoupons")) {
            if (Store.same(((Map<String, Object>) coupon).get("tid"), couponId)) {
                return (Map<String, Object>) coupon;
            }
        }
        return null;
    }
}
