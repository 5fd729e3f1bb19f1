// Part of the STAND-IN for the app's backend server (see StubServer), not the real server.
package cn.synevel.community.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Module "order" (/community/api/order): the user's orders, as the user centre sees them.
 *
 * Table: "orders" (Order DTO fields plus "_userId", and "_invisible" once the user deleted it),
 * shared with the mall module (item orders, with "skus") and the pay module (bill orders, with
 * "propertyBillList"). Status flow of an item order: WAITING_PAY, PAYMENT_MADE, DELIVERED,
 * WAITING_REVIEW, FINISHED; an unpaid order can be closed (CLOSED).
 */
public class UserOrderModule {

    static final String WAITING_PAY = "WAITING_PAY";
    static final String WAITING_REVIEW = "WAITING_REVIEW";
    static final String FINISHED = "FINISHED";
    static final String CLOSED = "CLOSED";

    static void register(Routes routes, final Store store) {
        routes.get("/v1/myorders", req -> {
            Map<String, Object> user = req.user();
            String status = req.query("status");
            List<Object> orders = new ArrayList<Object>();
            for (Map<String, Object> order : newestFirst(store.where("orders", "_userId", user.get("tid")), "createDate")) {
                if (!Store.list(order, "skus").isEmpty() && !Boolean.TRUE.equals(order.get("_invisible"))
                        && (status == null || status.isEmpty() || status.equals(order.get("orderStatus")))) {
                    orders.add(order);
                }
            }
            if (orders.isEmpty()) {
                throw HttpError.notFound("暂无订单");
            }
            List<Object> page = UserModule.page(orders, req.start());
            return Store.map("list", page, "lastPage", req.start() + page.size() >= orders.size());
        });
        routes.get("/v1/orders/{id}", req -> mine(store, req));
        routes.put("/v1/orders/{id}/close", req -> {
            Map<String, Object> order = mine(store, req);
            if (!WAITING_PAY.equals(order.get("orderStatus"))) {
                throw HttpError.badRequest("只有待付款的订单可以取消");
            }
            setStatus(order, CLOSED);
            return Store.map("msg", "订单已取消");
        });
        routes.put("/v1/orders/{id}/setinvisible", req -> {
            Map<String, Object> order = mine(store, req);
            if (!WAITING_REVIEW.equals(order.get("orderStatus")) && !FINISHED.equals(order.get("orderStatus"))
                    && !CLOSED.equals(order.get("orderStatus"))) {
                throw HttpError.badRequest("进行中的订单不能删除");
            }
            order.put("_invisible", true);
            return Store.map("msg", "订单已删除");
        });
        routes.post("/v1/orders/applyrefund", req -> {
            Map<String, Object> body = req.json();
            Map<String, Object> order = mine(store, req, body.get("orderId"));
            if (WAITING_PAY.equals(order.get("orderStatus")) || CLOSED.equals(order.get("orderStatus"))) {
                throw HttpError.badRequest("该订单尚未付款，不能退款");
            }
            Map<String, Object> sku = null;
            for (Object item : Store.list(order, "skus")) {
                if (Store.same(((Map<?, ?>) item).get("tid"), body.get("skuId"))) {
                    sku = cast(item);
                }
            }
            if (sku == null) {
                throw HttpError.notFound("订单中没有该商品");
            }
            boolean noReason = Boolean.TRUE.equals(sku.get("supportApplyNoReasonRefund"));
            if (sku.get("refundStatus") != null || !noReason && !Boolean.TRUE.equals(sku.get("supportApplyRefund"))) {
                throw HttpError.badRequest("该商品不能申请退款");
            }
            String reason = body.get("reason") == null ? "" : body.get("reason").toString().trim();
            if (reason.isEmpty() && !noReason) {
                throw HttpError.badRequest("请输入退款原因！");
            }
            sku.put("refundStatus", "APPLYING");
            sku.put("refundStatusName", "退款申请中");
            sku.put("supportApplyRefund", false);
            sku.put("supportApplyNoReasonRefund", false);
            sku.put("_refundReason", reason);
            return Store.map("msg", "退款申请已提交");
        });
        routes.get("/v1/payOrders", req -> {
            Map<String, Object> user = req.user();
            if (!Store.same(user.get("tid"), req.required("userId"))) {
                throw HttpError.badRequest("只能查看自己的缴费记录");
            }
            List<Object> orders = new ArrayList<Object>();
            for (Map<String, Object> order : newestFirst(store.where("orders", "_userId", user.get("tid")), "payDate")) {
                if (!Store.list(order, "propertyBillList").isEmpty() && order.get("payDate") != null) {
                    orders.add(order);
                }
            }
            if (orders.isEmpty()) {
                throw HttpError.notFound("暂无订单");
            }
            List<Object> page = UserModule.page(orders, req.start());
            return Store.map("orderList", page, "lastPage", req.start() + page.size() >= orders.size());
        });
    }

    /** The order of the {id} path parameter, if it is the logged-in user's; else 404. */
    static Map<String, Object> mine(Store store, Request req) {
        return mine(store, req, req.param("id"));
    }

    static Map<String, Object> mine(Store store, Request req, Object tid) {
        Map<String, Object> order = store.find("orders", "tid", tid);
        if (order == null || !Store.same(order.get("_userId"), req.user().get("tid"))) {
            throw HttpError.notFound("订单不存在");
        }
        return order;
    }

    /** Sets an order's status with the name the app shows. */
    static void setStatus(Map<String, Object> order, String status) {
        order.put("orderStatus", status);
        order.put("orderStatusName", WAITING_PAY.equals(status) ? "待付款" : "PAYMENT_MADE".equals(status) ? "待发货"
                : "DELIVERED".equals(status) ? "已发货" : WAITING_REVIEW.equals(status) ? "待评价"
                : FINISHED.equals(status) ? "交易完成" : CLOSED.equals(status) ? "交易关闭" : "支付处理中");
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, String dateKey) {
        rows.sort((a, b) -> Long.compare(UserModule.time(b, dateKey), UserModule.time(a, dateKey)));
        return rows;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object row) {
        return (Map<String, Object>) row;
    }
}
