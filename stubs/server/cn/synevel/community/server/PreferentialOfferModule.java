// Part of the STAND-IN for the app's backend server (see StubServer), not the real server.
package cn.synevel.community.server;

import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/**
 * The preferential gateway's offers of a shop (/gw/api): coupons (with the coupon sent to a mobile
 * by SMS), groupons and card-holder offers.
 *
 * Tables: "preferentialCoupons" (CouponDetails by "id"), "preferentialGroupons" (GrouponDetails by
 * "grouponId") and "preferentialInterests" (PreferentialShopInterest by "id"), each with
 * "_branchShopIds", the shops where the offer holds (see PreferentialModule.branchShops).
 * "couponSms" records each coupon SMS sent {couponId, mobile, couponCode, title, sendTime}; the
 * SMS itself is written to the log (System.out).
 */
public class PreferentialOfferModule {

    static void register(Routes routes, final Store store) {
        routes.get("/coupon/v1/coupons/{id}", req -> {
            Map<String, Object> coupon = offer(store, "preferentialCoupons", "id", req.paramLong("id"), "优惠券不存在");
            coupon.put("branchShops", PreferentialModule.branchShops(store, Store.list(coupon, "_branchShopIds")));
            return coupon;
        });
        routes.post("/coupon/v1/coupons/{couponId}/sendsms", req -> {
            Map<String, Object> coupon = offer(store, "preferentialCoupons", "id", req.paramLong("couponId"), "优惠券不存在");
            if (!"Y".equals(coupon.get("isSmsReceived"))) {
                throw HttpError.badRequest("该优惠券不支持短信下载");
            }
            String mobile = req.query("mobile") == null ? "" : req.query("mobile").trim();
            if (!mobile.matches("1\\d{10}")) {
                throw HttpError.badRequest("手机号码格式不正确");
            }
            String code = String.format("%08d", ThreadLocalRandom.current().nextInt(100000000));
            Map<String, Object> sms = store.insert("couponSms", Store.map("couponId", coupon.get("id"), "mobile", mobile,
                    "couponCode", code, "title", coupon.get("title"), "sendTime", System.currentTimeMillis()));
            System.out.println("[StubServer] SMS to " + mobile + " (coupon " + coupon.get("id") + "): 【"
                    + coupon.get("shopName") + "】" + coupon.get("title") + "，优惠码" + code + "，请到店出示使用。");
            return sms;
        });
        routes.get("/groupon/v1/detail/{id}", req -> {
            Map<String, Object> groupon = offer(store, "preferentialGroupons", "grouponId", req.paramLong("id"), "团购不存在");
            groupon.put("grouponShops", PreferentialModule.branchShops(store, Store.list(groupon, "_branchShopIds")));
            return groupon;
        });
        routes.get("/interest/v1/preferentialshopinterests/{id}", req -> {
            Map<String, Object> interest = offer(store, "preferentialInterests", "id", req.paramLong("id"), "优惠信息不存在");
            interest.put("branchShops", PreferentialModule.branchShops(store, Store.list(interest, "_branchShopIds")));
            return interest;
        });
    }

    /** A copy of the offer with this id, or 404 with the reason. */
    static Map<String, Object> offer(Store store, String table, String key, long id, String reason) {
        Map<String, Object> row = store.find(table, key, id);
        if (row == null) {
            throw HttpError.notFound(reason);
        }
        return Store.copy(row);
    }
}
