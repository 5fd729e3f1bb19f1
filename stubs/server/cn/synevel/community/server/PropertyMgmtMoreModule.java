// Part of the STAND-IN for the app's backend server (see StubServer), not the real server.
package cn.synevel.community.server;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Module "propertymgmt" (/community/api/propertymgmt), the property services beside the home tab:
 * notices, community activities, complaints, repair requests with their reviews, the exposure board
 * with its reviews, and the rooms' bills.
 *
 * Tables: "notifications" and "communityActivities" (DTO fields plus "_communityId"), "complaints"
 * and "repairingServices" (DTO fields plus "_communityId" and "_userId", the author), "exposures"
 * (CommunityExposure fields plus "_communityId"; the counts and latest reviews are computed),
 * "exposureReviews" (CommunityExposureReview fields plus "_userId"), "propertyBills" (PropertyBill
 * fields plus "_roomId"; billMonth "yyyy-MM", charges in fen).
 *
 * Lists are pages of {@link #ROWS} from the "start" offset; an empty first page is a 404 with a
 * reason, which the screens show as "no records". Uploaded photos arrive in the multipart part
 * "pics" as one JSON array of {"bytes": base64} (Retrofit 1.9 sends a List part through the
 * converter); each becomes a URL in the record's space-separated contentPics.
 */
public class PropertyMgmtMoreModule {

    static final int ROWS = 10;
    static final int CHART_MONTHS = 12;
    static final String PIC_HOST = "http://img.community.example/uploads/";

    static void register(Routes routes, final Store store) {
        routes.get("/v1/notifications", req -> page(textOnly(newestFirst(store.where("notifications", "_communityId",
                PropertyMgmtModule.community(store, req).get("tid")), "createTime")), req.start(), "暂无小区公告"));
        routes.get("/v1/notifications/{id}", req -> store.require("notifications", req.paramInt("id"), "公告不存在"));
        routes.get("/v1/activities", req -> page(textOnly(newestFirst(store.where("communityActivities", "_communityId",
                PropertyMgmtModule.community(store, req).get("tid")), "createTime")), req.start(), "暂无社区活动"));
        routes.get("/v1/activity/{id}", req -> store.require("communityActivities", req.paramInt("id"), "活动不存在"));

        routes.get("/v1/complaints", req -> page(mine(store, req, "complaints"), req.start(), "暂无投诉记录"));
        routes.post("/v1/complaints", req -> {
            Map<String, Object> user = req.user();
            Map<String, byte[]> parts = multipart(req);
            Object communityId = authedCommunity(store, user, parts);
            String content = text(parts, "content", "投诉内容不能为空");
            String name = text(parts, "complainantName", "请填写联系人姓名");
            String phone = text(parts, "complainantPhone", "请填写联系电话");
            long tid = store.nextId("complaints");
            store.insert("complaints", Store.map("tid", tid, "_communityId", communityId, "_userId", user.get("tid"),
                    "content", content, "contentPics", pics(parts, "complaints/" + tid),
                    "createTime", System.currentTimeMillis(), "complainantPhone", phone, "complainantName", name,
                    "reply", null));
            return Store.map("msg", "提交成功", "tid", tid);
        });
        routes.delete("/v1/complaints/{id}", req -> {
            store.table("complaints").remove(own(store, req, "complaints", "投诉不存在", "只能删除自己的投诉"));
            return Store.map("msg", "删除成功");
        });

        routes.get("/v1/repairingservices", req -> page(mine(store, req, "repairingServices"), req.start(), "暂无报修记录"));
        routes.post("/v1/repairingservices", req -> {
            Map<String, Object> user = req.user();
            Map<String, byte[]> parts = multipart(req);
            Object communityId = authedCommunity(store, user, parts);
            String content = text(parts, "content", "报修内容不能为空");
            String address = text(parts, "repairingAddress", "报修地点不能为空");
            String name = text(parts, "userName", "联系人不能为空");
            String phone = text(parts, "userPhone", "联系电话不能为空");
            long appointTime = appointTime(text(parts, "appointTime", "请选择预约时间"));
            long tid = store.nextId("repairingServices");
            store.insert("repairingServices", Store.map("tid", tid, "_communityId", communityId, "_userId", user.get("tid"),
                    "content", content, "contentPics", pics(parts, "repairs/" + tid),
                    "createTime", System.currentTimeMillis(), "userName", name, "userPhone", phone,
                    "repairingAddress", address, "appointTime", appointTime, "reply", null,
                    "evaluateLevel", null, "evaluateCmt", null));
            return Store.map("msg", "提交成功", "tid", tid);
        });
        routes.delete("/v1/repairingservices/{id}", req -> {
            store.table("repairingServices").remove(own(store, req, "repairingServices", "报修记录不存在", "只能删除自己的报修"));
            return Store.map("msg", "删除成功");
        });
        routes.put("/v1/evaluateservice", req -> {
            Map<String, Object> service = ownRow(store, req.user(), "repairingServices", req.requiredInt("tid"),
                    "报修记录不存在", "只能评价自己的报修");
            int level = req.requiredInt("level");
            if (level < -1 || level > 1) {
                throw HttpError.badRequest("评价等级不正确");
            }
            if (service.get("evaluateLevel") != null) {
                throw HttpError.badRequest("该报修已评价");
            }
            String comment = req.query("comment");
            service.put("evaluateLevel", String.valueOf(level));
            service.put("evaluateCmt", comment == null ? "" : comment.trim());
            return Store.map("msg", "评价成功");
        });

        routes.get("/v1/exposures", req -> {
            List<Map<String, Object>> exposures = newestFirst(store.where("exposures", "_communityId",
                    PropertyMgmtModule.community(store, req).get("tid")), "createDate");
            Map<String, Object> page = page(exposures, req.start(), "暂无爆料");
            List<Object> out = new ArrayList<Object>();
            for (Object row : Store.list(page, "list")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> exposure = (Map<String, Object>) row;
                out.add(exposure(store, exposure));
            }
            page.put("list", out);
            return page;
        });
        routes.get("/v1/exposures/{id}/reviews", req -> {
            Object exposureId = store.require("exposures", req.paramInt("id"), "爆料不存在").get("tid");
            List<Object> reviews = new ArrayList<Object>();
            for (Map<String, Object> review : goodReviews(store, exposureId)) {
                reviews.add(review(store, review, true));
            }
            return page(reviews, req.start(), "暂无评论");
        });
        routes.post("/v1/exposures/{id}/reviews", req -> {
            Map<String, Object> user = req.user();
            Object exposureId = store.require("exposures", req.paramInt("id"), "爆料不存在").get("tid");
            Map<String, Object> body = req.json();
            String type = String.valueOf(body.get("reviewType"));
            Object content = body.get("content");
            Object referenceId = body.get("referenceReviewId");
            if ("B".equals(type)) {
                for (Map<String, Object> review : store.where("exposureReviews", "communityExposureId", exposureId)) {
                    if ("B".equals(review.get("reviewType")) && Store.same(review.get("_userId"), user.get("tid"))) {
                        throw HttpError.badRequest("您已经拍过砖了");
                    }
                }
                content = null;
                referenceId = null;
            } else if ("G".equals(type)) {
                if (content == null || content.toString().trim().isEmpty()) {
                    throw HttpError.badRequest("评论内容不能为空");
                }
                content = content.toString().trim();
                if (referenceId != null) {
                    Map<String, Object> reference = store.find("exposureReviews", "tid", referenceId);
                    if (reference == null || !Store.same(reference.get("communityExposureId"), exposureId)) {
                        throw HttpError.notFound("回复的评论不存在");
                    }
                }
            } else {
                throw HttpError.badRequest("评论类型不正确");
            }
            Map<String, Object> review = store.insert("exposureReviews", Store.map("tid", store.nextId("exposureReviews"),
                    "communityExposureId", exposureId, "content", content, "reviewType", type,
                    "createDate", System.currentTimeMillis(), "_userId", user.get("tid"), "referenceReviewId", referenceId));
            return review(store, review, true);
        });
        routes.delete("/v1/reviews/{id}", req -> {
            store.table("exposureReviews").remove(ownRow(store, req.user(), "exposureReviews", req.paramInt("id"),
                    "评论不存在", "只能删除自己的评论"));
            return Store.map("msg", "评论已删除");
        });

        routes.get("/v2/bills", req -> {
            Map<String, Object> room = myRoom(store, req.user(), req.requiredInt("roomId"));
            Map<String, Object> community = store.find("communities", "tid", room.get("_communityId"));
            List<Map<String, Object>> bills = store.where("propertyBills", "_roomId", room.get("tid"));
            bills.sort(Comparator.comparing((Map<String, Object> b) -> String.valueOf(b.get("billMonth"))).reversed()
                    .thenComparing(b -> ((Number) b.get("tid")).longValue()));
            List<Object> all = new ArrayList<Object>();
            List<Object> arrears = new ArrayList<Object>();
            int due = 0;
            for (Map<String, Object> bill : bills) {
                Map<String, Object> dto = bill(store, bill);
                all.add(dto);
                if ("unpaid".equals(bill.get("payStatus"))) {
                    arrears.add(dto);
                    due += ((Number) bill.get("billCharge")).intValue();
                }
            }
            Map<String, Object> page = page(all, req.start(), "暂无账单");
            return Store.map("community", community, "propertyBillList", page.get("list"), "lastPage", page.get("lastPage"),
                    "totalAmountDue", due, "arrearsBillList", arrears, "aliPayRate", community.get("_aliPayRate"),
                    "weixinPayRate", community.get("_weixinPayRate"), "unionPayRate", community.get("_unionPayRate"));
        });
        routes.get("/v2/bills/{id}", req -> billDetail(store, req));
    }

    // ------------------------------------------------------------------ lists

    /** A PageList of ROWS from start; an empty first page is a 404 with the reason. */
    static Map<String, Object> page(List<?> rows, int start, String emptyReason) {
        if (rows.isEmpty() && start == 0) {
            throw HttpError.notFound(emptyReason);
        }
        List<Object> list = new ArrayList<Object>(rows.subList(Math.min(start, rows.size()), Math.min(start + ROWS, rows.size())));
        return Store.map("list", list, "lastPage", start + ROWS >= rows.size());
    }

    /** Copies of the rows with their HTML content as the one-line list summary shows it: text without tags. */
    static List<Map<String, Object>> textOnly(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> copy = Store.copy(row);
            copy.put("content", String.valueOf(row.get("content")).replaceAll("<[^>]*>", ""));
            out.add(copy);
        }
        return out;
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, String dateKey) {
        rows.sort(Comparator.comparing((Map<String, Object> row) -> time(row.get(dateKey))).reversed());
        return rows;
    }

    private static long time(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    /** The caller's own records of the community, newest first. */
    private static List<Map<String, Object>> mine(Store store, Request req, String table) {
        Map<String, Object> user = req.user();
        Object communityId = PropertyMgmtModule.community(store, req).get("tid");
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : store.where(table, "_userId", user.get("tid"))) {
            if (Store.same(row.get("_communityId"), communityId)) {
                rows.add(row);
            }
        }
        return newestFirst(rows, "createTime");
    }

    private static Map<String, Object> own(Store store, Request req, String table, String missing, String notOwn) {
        return ownRow(store, req.user(), table, req.paramInt("id"), missing, notOwn);
    }

    /** A record of the caller: 404 when missing, 403 when someone else's. */
    private static Map<String, Object> ownRow(Store store, Map<String, Object> user, String table, Object tid,
            String missing, String notOwn) {
        Map<String, Object> row = store.require(table, tid, missing);
        if (!Store.same(row.get("_userId"), user.get("tid"))) {
            throw new HttpError(403, notOwn);
        }
        return row;
    }

    // ------------------------------------------------------------------ complaints and repairs

    /** The community of the form, where the caller must own or live in a room. */
    private static Object authedCommunity(Store store, Map<String, Object> user, Map<String, byte[]> parts) {
        Object communityId;
        try {
            communityId = Integer.parseInt(text(parts, "communityId", "缺少参数：communityId"));
        } catch (NumberFormatException e) {
            throw HttpError.badRequest("参数格式不正确：communityId");
        }
        communityId = store.require("communities", communityId, "小区不存在").get("tid");
        if (!UserModule.hasRoomIn(store, user, communityId)) {
            throw new HttpError(403, "亲，小区住户身份认证通过的用户才可使用本物业功能哦！");
        }
        return communityId;
    }

    /** A text part that must be present and non-blank, else 400 with the reason. */
    private static String text(Map<String, byte[]> parts, String name, String reason) {
        byte[] value = parts.get(name);
        String text = value == null ? "" : new String(value, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            throw HttpError.badRequest(reason);
        }
        return text;
    }

    /** The photos of the "pics" part as space-separated URLs under the prefix, or null for none. */
    private static String pics(Map<String, byte[]> parts, String prefix) {
        byte[] json = parts.get("pics");
        if (json == null) {
            return null;
        }
        List<Map<String, Object>> pics;
        try {
            pics = Store.MAPPER.readValue(json, new TypeReference<List<Map<String, Object>>>() {
            });
        } catch (IOException e) {
            throw HttpError.badRequest("图片数据格式不正确");
        }
        List<String> urls = new ArrayList<String>();
        for (Map<String, Object> pic : pics) {
            Object bytes = pic == null ? null : pic.get("bytes");
            if (bytes == null || Base64.getDecoder().decode(bytes.toString()).length == 0) {
                throw HttpError.badRequest("图片数据格式不正确");
            }
            urls.add(PIC_HOST + prefix + "-" + (urls.size() + 1) + ".jpg");
        }
        return urls.isEmpty() ? null : String.join(" ", urls);
    }

    /**
     * "2026-1-5 9:5" (as the date dialog writes it) or "2026-01-05 09:05", a local time of the
     * phone; the stand-in reads it in its own default zone, which is the app's when both run in
     * one JVM (the tests).
     */
    private static long appointTime(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d H:m");
        format.setLenient(false);
        try {
            return format.parse(text).getTime();
        } catch (ParseException e) {
            throw HttpError.badRequest("预约时间格式不正确");
        }
    }

    /** The parts of a multipart/form-data body by name; 400 when the body is not one. */
    static Map<String, byte[]> multipart(Request req) {
        String type = req.contentType();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
        if (type == null || !type.startsWith("multipart/form-data") || !boundary.find()) {
            throw HttpError.badRequest("请求格式不正确");
        }
        byte[] body = req.body();
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile(";\\s*name=\"([^\"]*)\"");
        Map<String, byte[]> parts = new LinkedHashMap<String, byte[]>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, blank, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            Matcher m = name.matcher(new String(body, start, headersEnd - start, StandardCharsets.UTF_8));
            if (m.find()) {
                parts.put(m.group(1), Arrays.copyOfRange(body, headersEnd + blank.length, Math.max(headersEnd + blank.length, next - 2)));
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ exposures

    /** The "G" reviews of an exposure, newest first. */
    private static List<Map<String, Object>> goodReviews(Store store, Object exposureId) {
        List<Map<String, Object>> reviews = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> review : store.where("exposureReviews", "communityExposureId", exposureId)) {
            if ("G".equals(review.get("reviewType"))) {
                reviews.add(review);
            }
        }
        return newestFirst(reviews, "createDate");
    }

    /** A CommunityExposure with its counts, its latest ten comments and every blame ("B"). */
    private static Map<String, Object> exposure(Store store, Map<String, Object> row) {
        Map<String, Object> exposure = Store.copy(row);
        List<Map<String, Object>> good = goodReviews(store, row.get("tid"));
        List<Object> reviews = new ArrayList<Object>();
        for (Map<String, Object> review : good.subList(0, Math.min(ROWS, good.size()))) {
            reviews.add(review(store, review, true));
        }
        int blames = 0;
        for (Map<String, Object> review : newestFirst(store.where("exposureReviews", "communityExposureId", row.get("tid")), "createDate")) {
            if ("B".equals(review.get("reviewType"))) {
                reviews.add(review(store, review, false));
                blames++;
            }
        }
        exposure.put("blameCnt", blames);
        exposure.put("reviewCnt", good.size());
        exposure.put("reviews", reviews);
        return exposure;
    }

    /** A CommunityExposureReview with its author and, for a reply, the review it answers. */
    private static Map<String, Object> review(Store store, Map<String, Object> row, boolean withReference) {
        Map<String, Object> review = Store.copy(row);
        Map<String, Object> user = store.find("users", "tid", row.get("_userId"));
        review.put("user", user == null ? null : UserModule.basicUser(user));
        Map<String, Object> reference = row.get("referenceReviewId") == null ? null
                : store.find("exposureReviews", "tid", row.get("referenceReviewId"));
        review.put("reference", withReference && reference != null ? review(store, reference, false) : null);
        return review;
    }

    // ------------------------------------------------------------------ bills

    /** A room of the caller (owner or inhabitant): 404 when missing, 403 when not the caller's. */
    private static Map<String, Object> myRoom(Store store, Map<String, Object> user, Object roomId) {
        Map<String, Object> room = store.require("rooms", roomId, "房间不存在");
        for (Map<String, Object> link : store.where("roomUsers", "roomId", room.get("tid"))) {
            if (Store.same(link.get("userId"), user.get("tid"))) {
                return room;
            }
        }
        throw new HttpError(403, "您不是该房间的住户，无法查看账单");
    }

    /** A PropertyBill DTO: the record with its community and room. */
    private static Map<String, Object> bill(Store store, Map<String, Object> row) {
        Map<String, Object> bill = Store.copy(row);
        Map<String, Object> room = store.find("rooms", "tid", row.get("_roomId"));
        Map<String, Object> community = store.find("communities", "tid", room.get("_communityId"));
        bill.put("communityName", community.get("name"));
        bill.put("buildingNo", room.get("buildingNo"));
        bill.put("unitNo", room.get("unitNo"));
        bill.put("roomNo", room.get("roomNo"));
        return bill;
    }

    /**
     * BillDetailResponse: the bill, the room's last 12 months of that type (userHistory, newest
     * first) beside the community's average of each of those months (communityAvgs), the average
     * usage of the bill's month, the room's rank by usage among the community's rooms (1 = most)
     * and the share of rooms that used less (rankPercent).
     */
    private static Object billDetail(Store store, Request req) {
        Map<String, Object> row = store.require("propertyBills", req.paramInt("id"), "账单不存在");
        Map<String, Object> room = myRoom(store, req.user(), row.get("_roomId"));
        Object type = row.get("type");
        String month = String.valueOf(row.get("billMonth"));
        Map<String, Map<String, List<Map<String, Object>>>> byMonth = new LinkedHashMap<String, Map<String, List<Map<String, Object>>>>();
        for (Map<String, Object> bill : store.where("propertyBills", "type", type)) {
            Map<String, Object> billRoom = store.find("rooms", "tid", bill.get("_roomId"));
            if (billRoom != null && Store.same(billRoom.get("_communityId"), room.get("_communityId"))) {
                byMonth.computeIfAbsent(String.valueOf(bill.get("billMonth")), k -> new LinkedHashMap<String, List<Map<String, Object>>>())
                        .computeIfAbsent(String.valueOf(bill.get("_roomId")), k -> new ArrayList<Map<String, Object>>()).add(bill);
            }
        }
        List<Object> history = new ArrayList<Object>();
        List<Object> averages = new ArrayList<Object>();
        List<String> months = new ArrayList<String>(byMonth.keySet());
        months.sort(Comparator.reverseOrder());
        for (String m : months) {
            List<Map<String, Object>> mine = byMonth.get(m).get(String.valueOf(room.get("tid")));
            if (m.compareTo(month) > 0 || mine == null || history.size() == CHART_MONTHS) {
                continue;
            }
            history.add(simpleBill(mine, m));
            List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
            for (List<Map<String, Object>> bills : byMonth.get(m).values()) {
                all.addAll(bills);
            }
            averages.add(simpleBill(all, m));
        }
        float usage = number(row.get("usage"));
        int rank = 1;
        int lower = 0;
        int rooms = 0;
        for (List<Map<String, Object>> bills : byMonth.get(month).values()) {
            float other = 0;
            for (Map<String, Object> bill : bills) {
                other += number(bill.get("usage"));
            }
            rooms++;
            rank += other > usage ? 1 : 0;
            lower += other < usage ? 1 : 0;
        }
        return Store.map("propertyBill", bill(store, row),
                "currentMonthAvgUsage", averages.isEmpty() ? null : ((Map<?, ?>) averages.get(0)).get("usage"),
                "rank", rank, "rankPercent", lower * 100 / rooms, "room", UserModule.roomOf(store, room, null),
                "communityAvgs", averages, "userHistory", history);
    }

    /**
     * A SimpleBill of the month: the average usage and charge of the bills (one room's or all);
     * its billMonth is "yyyyMM", which the charts cut into year and month.
     */
    private static Map<String, Object> simpleBill(List<Map<String, Object>> bills, String month) {
        float usage = 0;
        float charge = 0;
        for (Map<String, Object> bill : bills) {
            usage += number(bill.get("usage"));
            charge += number(bill.get("billCharge"));
        }
        return Store.map("usage", Math.round(usage * 10 / bills.size()) / 10f,
                "charge", (float) Math.round(charge / bills.size()), "billMonth", month.replace("-", ""));
    }

    private static float number(Object value) {
        return value instanceof Number ? ((Number) value).floatValue() : 0f;
    }
}
