// Part of the STAND-IN for the app's backend server (see StubServer), not the real server.
package cn.synevel.community.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Module "order" (/community/api/order), the bill part: the order for a room's bills that the
 * cashier creates (POST /v1/orders, orderType "W", products = bill tids), and the payment of any
 * order, which module "pay" calls.
 *
 * Table "orders", shared with the mall's item orders: Order DTO fields plus "_userId"; a bill order
 * also has "_orderType" "W" and "_billIds", and carries its bills in "propertyBillList". Bills are
 * the property module's table "propertyBills" (PropertyBill DTO fields plus "_roomId"); paying a
 * bill order marks its bills "paid".
 */
public class BillOrderModule {

    static final String BILLS = "propertyBills";
    static final String WAITING_PAY = "WAITING_PAY";
    static final String CLOSED = "CLOSED";

    static void register(Routes routes, final Store store) {
        routes.post("/v1/orders", req -> createBillOrder(store, req));
    }

    /** CreateOrderRequest → Order: the chosen bills of the user's rooms, still unpaid. */
    private static Object createBillOrder(Store store, Request req) {
        Map<String, Object> user = req.user();
        Map<String, Object> body = req.json();
        if (!"W".equals(body.get("orderType"))) {
            throw HttpError.badRequest("不支持的订单类型");
        }
        List<Object> bills = new ArrayList<Object>();
        List<Object> billIds = new ArrayList<Object>();
        int total = 0;
        for (Object product : Store.list(body, "products")) {
            Object id = product instanceof Map ? ((Map<?, ?>) product).get("productId") : null;
            Map<String, Object> bill = store.find(BILLS, "tid", id);
            if (bill == null) {
                throw HttpError.badRequest("账单不存在");
            }
            if (!livesIn(store, user, bill.get("_roomId"))) {
                throw new HttpError(403, "只能缴纳您房间的账单");
            }
            if ("paid".equals(bill.get("payStatus"))) {
                throw HttpError.badRequest("账单已缴纳，请勿重复缴费");
            }
            if (!billIds.contains(bill.get("tid"))) {
                billIds.add(bill.get("tid"));
                bills.add(bill);
                total += ((Number) bill.get("billCharge")).intValue();
            }
        }
        if (bills.isEmpty()) {
            throw HttpError.badRequest("请选择要缴纳的账单！");
        }
        long tid = store.nextId("orders");
        return store.insert("orders", Store.map("tid", tid, "orderNo", orderNo(tid), "totalCharge", total,
                "freight", 0, "countItem", bills.size(), "orderStatus", WAITING_PAY, "orderStatusName", "待付款",
                "createDate", System.currentTimeMillis(), "propertyBillList", bills,
                "_userId", user.get("tid"), "_orderType", "W", "_billIds", billIds));
    }

    /** An order number: the day and the order's tid, e.g. 20251218000012. */
    static long orderNo(long tid) {
        return Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(new Date())) * 1000000L + tid;
    }

    private static boolean livesIn(Store store, Map<String, Object> user, Object roomId) {
        for (Map<String, Object> link : store.where("roomUsers", "userId", user.get("tid"))) {
            if (Store.same(link.get("roomId"), roomId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The orders paid together under a pay number: the order with that number, or the item orders
     * of one checkout that share it as "_payNo". With a user, only that user's orders; none is 404.
     */
    static List<Map<String, Object>> ordersOf(Store store, Map<String, Object> user, Object orderNo) {
        List<Map<String, Object>> orders = store.where("orders", "orderNo", orderNo);
        if (orders.isEmpty()) {
            orders = store.where("orders", "_payNo", orderNo);
        }
        if (orders.isEmpty() || user != null && !Store.same(orders.get(0).get("_userId"), user.get("tid"))) {
            throw HttpError.notFound("订单不存在");
        }
        return orders;
    }

    /** The orders of a pay number that can be paid now, else 400 with the reason. */
    static List<Map<String, Object>> payable(Store store, Map<String, Object> user, Object orderNo) {
        List<Map<String, Object>> orders = ordersOf(store, user, orderNo);
        for (Map<String, Object> order : orders) {
            if (CLOSED.equals(order.get("orderStatus"))) {
                throw HttpError.badRequest("订单已关闭，无法支付");
            }
            if (!WAITING_PAY.equals(order.get("orderStatus"))) {
                throw HttpError.badRequest("该订单已支付，请勿重复支付");
            }
            for (Object billId : Store.list(order, "_billIds")) {
                Map<String, Object> bill = store.find(BILLS, "tid", billId);
                if (bill == null || "paid".equals(bill.get("payStatus"))) {
                    throw HttpError.badRequest("账单已缴纳，请勿重复缴费");
                }
            }
        }
        return orders;
    }

    /** The amount to pay for the orders, in fen. */
    static int amount(List<Map<String, Object>> orders) {
        int amount = 0;
        for (Map<String, Object> order : orders) {
            amount += ((Number) order.get("totalCharge")).intValue();
        }
        return amount;
    }

    /** Marks the orders paid through the channel (a PayType name) and a bill order's bills paid. */
    static void markPaid(Store store, List<Map<String, Object>> orders, String payType, String tradeNo) {
        for (Map<String, Object> order : orders) {
            UserOrderModule.setStatus(order, "W".equals(order.get("_orderType")) ? "FINISHED" : "PAYMENT_MADE");
            order.put("payType", payType);
            order.put("payTypeName", PayModule.CHANNELS.get(payType));
            order.put("tradeNo", tradeNo);
            order.put("payDate", System.currentTimeMillis());
            for (Object billId : Store.list(order, "_billIds")) {
                store.find(BILLS, "tid", billId).put("payStatus", "paid");
            }
        }
    }
}
