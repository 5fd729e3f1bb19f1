// Part of the STAND-IN for the app's backend server (see StubServer), not the real server.
package cn.synevel.community.server;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Module "pay" (/community/api/pay): paying an order (a bill order or the item orders of one
 * checkout, see BillOrderModule) through WeChat, Alipay, UnionPay or ICBC.
 *
 * POST /v1/payments?orderNo&payType gives the parameters the channel's SDK needs and notes the
 * channel on the orders ("_payType", "_tradeNo"). The SDKs are stand-ins in the app that answer at
 * once; when one answers paid, the app reports it with POST /v1/orders/{no}/appsuccess, which
 * marks the orders paid, as the channel's notice to the real server would.
 *
 * The server also stands in for the ICBC bank: POST /v1/pay with JSON is the card flow (a dynamic
 * password sent by SMS to the log, then submitted), POST /v1/pay with the five ICBC-WAP form
 * fields answers the bank's HTML page. The bank answers unpaid unless a test sets
 * StubServer.setBankPays(true).
 */
public class PayModule {

    /** The channels (PayType names) and their names as the app shows them. */
    static final Map<String, String> CHANNELS = new LinkedHashMap<String, String>();

    static {
        CHANNELS.put("WEIXIN", "微信支付");
        CHANNELS.put("ALIPAY", "支付宝");
        CHANNELS.put("UNIONPAY", "银联");
        CHANNELS.put("ICBC", "工行");
        CHANNELS.put("ICBC_WAP", "工行WAP支付");
    }

    /** Whether the stand-in ICBC bank pays; false (unpaid) unless a test sets it. */
    static volatile boolean bankPays = false;

    private static final String MERCHANT_KEY = "stand-in-merchant-key";
    private static final String ICBC_NAME = "ICBC_WAPB_B2C";
    private static final String ICBC_VERSION = "1.0.0.6";
    private static final Pattern ICBC_ORDER = Pattern.compile("<orderid>(\\d+)</orderid>");

    static void register(Routes routes, final Store store) {
        routes.post("/v1/payments", req -> requestPay(store, req));
        routes.post("/v1/pay", req -> String.valueOf(req.contentType()).startsWith("application/x-www-form-urlencoded")
                ? icbcWap(store, req) : icbcCard(store, req));
        routes.post("/v1/orders/{orderNo}/appsuccess", req -> {
            long orderNo = req.paramLong("orderNo");
            List<Map<String, Object>> orders = BillOrderModule.ordersOf(store, req.user(), orderNo);
            Map<String, Object> order = orders.get(0);
            if (order.get("payDate") != null) {
                return Store.map("msg", "订单已支付");
            }
            Object payType = order.get("_payType");
            if (payType == null || payType.toString().startsWith("ICBC")) {
                throw HttpError.badRequest("该订单尚未完成支付");
            }
            BillOrderModule.payable(store, null, orderNo);
            BillOrderModule.markPaid(store, orders, payType.toString(), (String) order.get("_tradeNo"));
            return Store.map("msg", "支付成功");
        });
        routes.get("/v1/orders/{orderNo}/paystatus", req -> {
            Map<String, Object> order = BillOrderModule.ordersOf(store, req.user(), req.paramLong("orderNo")).get(0);
            boolean paid = order.get("payDate") != null;
            return Store.map("orderNo", req.param("orderNo"), "payStatus", paid ? "paid" : "unpaid",
                    "payType", paid ? order.get("payType") : null);
        });
    }

    /** The parameters of a channel for paying an order: WeChat, Alipay and UnionPay under "response". */
    private static Object requestPay(Store store, Request req) {
        Map<String, Object> user = req.user();
        long orderNo = req.requiredLong("orderNo");
        String payType = req.required("payType");
        if (!CHANNELS.containsKey(payType)) {
            throw HttpError.badRequest("不支持的支付方式：" + payType);
        }
        List<Map<String, Object>> orders = BillOrderModule.payable(store, user, orderNo);
        int amount = BillOrderModule.amount(orders);
        String tradeNo = tradeNo(orderNo);
        String now = tradeNo.substring(0, 14);
        for (Map<String, Object> order : orders) {
            order.put("_payType", payType);
            order.put("_tradeNo", tradeNo);
        }
        if ("WEIXIN".equals(payType)) {
            Map<String, Object> wx = Store.map("partnerId", "1900000109", "prepayid", "wx" + tradeNo,
                    "nonceStr", UUID.randomUUID().toString().replace("-", ""),
                    "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "packageValue", "Sign=WXPay");
            wx.put("sign", sign(wx.toString()).toUpperCase());
            return Store.map("response", wx);
        }
        if ("ALIPAY".equals(payType)) {
            String info = "partner=\"2088101568358171\"&out_trade_no=\"" + orderNo + "\"&subject=\"社区订单" + orderNo
                    + "\"&total_fee=\"" + String.format("%.2f", amount / 100.0) + "\"&service=\"mobile.securitypay.pay\""
                    + "&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
            return Store.map("response", info + "&sign=\"" + sign(info) + "\"&sign_type=\"MD5\"");
        }
        if ("UNIONPAY".equals(payType)) {
            return Store.map("response", tradeNo);
        }
        String tranData = Base64.getEncoder().encodeToString(("<?xml version=\"1.0\" encoding=\"UTF-8\"?><B2CReq>"
                + "<interfaceName>" + ICBC_NAME + "</interfaceName><interfaceVersion>" + ICBC_VERSION + "</interfaceVersion>"
                + "<orderInfo><orderDate>" + now + "</orderDate><curType>001</curType><merID>4000EC23359695</merID>"
                + "<subOrderInfoList><subOrderInfo><installmentTimes>1</installmentTimes><amount>" + amount + "</amount>"
                + "<orderid>" + orderNo + "</orderid></subOrderInfo></subOrderInfoList></orderInfo></B2CReq>")
                .getBytes(StandardCharsets.UTF_8));
        return Store.map("interfaceName", ICBC_NAME, "interfaceVersion", ICBC_VERSION, "tranData", tranData,
                "merSignMsg", sign(tranData), "merCert",
                Base64.getEncoder().encodeToString("stand-in ICBC merchant certificate".getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * ICBC card: {orderNo, type EPAYAPPLY/EPAYSUB, custAcctNo (last 6 card digits), phone, cId, biz,
     * password}. Without a password the bank sends a dynamic password to the phone; with one it
     * checks it and pays (code "1") or declines (code "0").
     */
    private static Object icbcCard(Store store, Request req) {
        Map<String, Object> user = req.user();
        Map<String, Object> body = req.json();
        String type = String.valueOf(body.get("type"));
        String phone = String.valueOf(body.get("phone"));
        String card = String.valueOf(body.get("custAcctNo"));
        String password = body.get("password") == null ? "" : body.get("password").toString().trim();
        if (!"EPAYAPPLY".equals(type) && !"EPAYSUB".equals(type)) {
            throw HttpError.badRequest("支付请求类型不正确");
        }
        if (!CommonModule.isMobile(phone)) {
            throw HttpError.badRequest("请输入正确的手机号码！");
        }
        if (!card.matches("\\d{6}")) {
            throw HttpError.badRequest("请输入正确的工商银行卡号后6位！");
        }
        Object orderNo = body.get("orderNo");
        List<Map<String, Object>> orders = BillOrderModule.payable(store, user, orderNo);
        String codeType = "ICBC_PAY:" + orderNo;
        if (password.isEmpty()) {
            store.sendValcode(phone, codeType);
            return Store.map("code", "1", "msg", "请输入短信中的动态密码完成支付");
        }
        try {
            store.useValcode(phone, codeType, password);
        } catch (HttpError e) {
            return Store.map("code", "0", "msg", "动态密码错误，请重新输入");
        }
        if (!bankPays) {
            return Store.map("code", "0", "msg", "工商银行未完成扣款，订单未支付");
        }
        BillOrderModule.markPaid(store, orders, "ICBC", tradeNo(orderNo));
        return Store.map("code", "1", "msg", "支付成功");
    }

    /** ICBC WAP: the form the app's WebView posts; answers the bank's page, paid or not. */
    private static Object icbcWap(Store store, Request req) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        for (String pair : req.bodyText().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        String tranData = form.get("tranData");
        if (tranData == null || !sign(tranData).equals(form.get("merSignMsg")) || !ICBC_NAME.equals(form.get("interfaceName"))) {
            throw HttpError.badRequest("支付数据签名校验失败");
        }
        Matcher m = ICBC_ORDER.matcher(new String(Base64.getDecoder().decode(tranData), StandardCharsets.UTF_8));
        if (!m.find()) {
            throw HttpError.badRequest("支付数据格式不正确");
        }
        List<Map<String, Object>> orders = BillOrderModule.payable(store, null, Long.parseLong(m.group(1)));
        String result = "工商银行未完成扣款，订单未支付";
        if (bankPays) {
            BillOrderModule.markPaid(store, orders, "ICBC_WAP", tradeNo(m.group(1)));
            result = "支付成功";
        }
        return new StubServer.Html("<html><head><meta charset=\"UTF-8\"><title>中国工商银行</title></head><body>"
                + "<h3>中国工商银行 手机银行支付</h3><p>订单号：" + m.group(1) + "</p><p>金额：¥"
                + String.format("%.2f", BillOrderModule.amount(orders) / 100.0) + "</p><p>" + result + "</p></body></html>");
    }

    /** A channel's trade number: the time and the order number. */
    private static String tradeNo(Object orderNo) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + orderNo;
    }

    /** The stand-in merchant signature of a text: md5 hex of the text and the merchant key. */
    static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text + MERCHANT_KEY).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw HttpError.badRequest("请求数据格式不正确");
        }
    }
}
