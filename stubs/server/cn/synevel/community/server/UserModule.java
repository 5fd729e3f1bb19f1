// Part of the STAND-IN for the app's backend server (see StubServer), not the real server.
package cn.synevel.community.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Module "user" (/community/api/user): accounts, sessions and the user's own data.
 *
 * Tables: "users" (User DTO fields plus "_password", the hash the app sends:
 * md5hex(password + "<PASSWORD_SALT>")), "roomUsers" ({roomId, userId, role}, role "1" owner,
 * "0" inhabitant), "properties" (Property DTO fields plus "_userId"); rooms carry "_authCode" (the
 * code an inhabitant authenticates with) and "_ownerMobile" (the owner's mobile kept by the
 * property office). Reads "shopReviews" and "branchShops" of the shop module.
 */
public class UserModule {

    static final String REGISTER = "REGISTER";
    static final String MODIFY_PASSWD = "MODIFY_PASSWD";
    static final String MODIFY_MOBILE = "MODIFY_MOBILE";

    static void register(Routes routes, final Store store) {
        routes.post("/v1/login", req -> login(store, req));
        routes.post("/v1/preregister", req -> {
            String mobile = CommonModule.mobile(req, "mobile");
            if (store.find("users", "mobile", mobile) != null) {
                throw HttpError.badRequest("该手机号码已注册，请直接登录");
            }
            store.sendValcode(mobile, REGISTER);
            return Store.map("msg", "验证码已发送");
        });
        routes.post("/v1/register", req -> registerUser(store, req));
        routes.get("/myinfo/v2", req -> userInfo(store, req.user()));
        routes.get("/v1/myinfo", req -> userInfo(store, req.user()));
        routes.put("/v1/password", req -> {
            String mobile = CommonModule.mobile(req, "mobile");
            String newPasswd = req.required("newPasswd");
            Map<String, Object> user = store.find("users", "mobile", mobile);
            if (user == null) {
                throw HttpError.badRequest("该手机号码尚未注册");
            }
            store.useValcode(mobile, MODIFY_PASSWD, req.required("valCode"));
            user.put("_password", newPasswd);
            store.endSessionsOf(user.get("tid"), req.sessionToken());
            return Store.map("msg", "密码修改成功");
        });
        routes.put("/v1/mobile", req -> {
            Map<String, Object> user = req.user();
            String newMobile = CommonModule.mobile(req, "newMobile");
            if (!passwordMatches(user, req.required("passwd"))) {
                throw HttpError.badRequest("密码错误");
            }
            if (store.find("users", "mobile", newMobile) != null) {
                throw HttpError.badRequest("该手机号码已被使用");
            }
            store.useValcode(newMobile, MODIFY_MOBILE, req.required("valCode"));
            user.put("mobile", newMobile);
            return Store.map("msg", "手机号码修改成功");
        });
        routes.put("/v1/logout", req -> {
            req.user();
            store.endSession(req.sessionToken());
            return Store.map("msg", "已退出登录");
        });
        routes.get("/v1/property", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> property = store.find("properties", "_userId", user.get("tid"));
            if (property == null) {
                property = store.insert("properties", Store.map("tid", store.nextId("properties"),
                        "_userId", user.get("tid"), "userId", user.get("tid"), "point", 0,
                        "cmCoupons", new ArrayList<Object>()));
            }
            return property;
        });
        routes.post("/v1/assignroom", req -> assignRoom(store, req));
        routes.put("/v1/releaseuser", req -> {
            Map<String, Object> owner = req.user();
            int roomId = req.requiredInt("roomId");
            Map<String, Object> own = roleIn(store, owner.get("tid"), roomId);
            if (own == null || !"1".equals(own.get("role"))) {
                throw HttpError.badRequest("您不是该房间的业主，不能删除住户");
            }
            Map<String, Object> link = roleIn(store, req.requiredLong("userId"), roomId);
            if (link == null || !"0".equals(link.get("role"))) {
                throw HttpError.notFound("该住户不存在");
            }
            store.table("roomUsers").remove(link);
            return Store.map("msg", "住户已删除");
        });
        routes.get("/v1/reviews", req -> myReviews(store, req));
    }

    /**
     * Room authentication, also right after registering (no session): the user is the one with
     * the "phone" mobile. Without a code the phone must be the owner's mobile that the property
     * office keeps for the room ("_ownerMobile"), and the user becomes its owner; with a code it
     * must be the room's "_authCode", and the user becomes an inhabitant.
     */
    private static Object assignRoom(Store store, Request req) {
        Map<String, Object> user = store.find("users", "mobile", CommonModule.mobile(req, "phone"));
        if (user == null) {
            throw HttpError.badRequest("该手机号码尚未注册");
        }
        int roomId = req.queryInt("roomId", 0);
        if (roomId == 0) {
            throw HttpError.badRequest("请选择房号");
        }
        Map<String, Object> room = store.require("rooms", roomId, "房间不存在");
        String code = req.query("code") == null ? "" : req.query("code").trim();
        String role;
        if (code.isEmpty()) {
            if (!Store.same(room.get("_ownerMobile"), user.get("mobile"))) {
                throw HttpError.badRequest("您的手机号码与物业预留的业主手机号码不一致");
            }
            role = "1";
        } else {
            if (!Store.same(room.get("_authCode"), code)) {
                throw HttpError.badRequest("认证码错误");
            }
            role = "0";
        }
        if (roleIn(store, user.get("tid"), roomId) != null) {
            throw HttpError.badRequest("您已认证过该房间");
        }
        store.insert("roomUsers", Store.map("roomId", roomId, "userId", user.get("tid"), "role", role));
        return Store.map("msg", "认证成功");
    }

    /** The link of a user to a room ({roomId, userId, role}), or null. */
    static Map<String, Object> roleIn(Store store, Object userTid, Object roomId) {
        for (Map<String, Object> link : store.where("roomUsers", "userId", userTid)) {
            if (Store.same(link.get("roomId"), roomId)) {
                return link;
            }
        }
        return null;
    }

    /**
     * GetMyReviewsResponse: the user's shop reviews (table "shopReviews", written by the shop
     * module: {tid, branchShopId, userId, content, rating, createTime}), one entry per shop with
     * its reviews newest first, shops by their newest review; paged by shops.
     */
    private static Object myReviews(Store store, Request req) {
        Map<String, Object> user = req.user();
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(store.where("shopReviews", "userId", user.get("tid")));
        rows.sort((a, b) -> Long.compare(time(b, "createTime"), time(a, "createTime")));
        Map<String, Map<String, Object>> shops = new LinkedHashMap<String, Map<String, Object>>();
        for (Map<String, Object> row : rows) {
            String shopId = String.valueOf(row.get("branchShopId"));
            Map<String, Object> entry = shops.get(shopId);
            if (entry == null) {
                Map<String, Object> shop = store.find("branchShops", "tid", row.get("branchShopId"));
                entry = Store.map("branchShopId", row.get("branchShopId"),
                        "branchShopName", shop == null ? null : shop.get("name"),
                        "shopName", shop == null ? null : shop.get("shopName"), "reviews", new ArrayList<Object>());
                shops.put(shopId, entry);
            }
            Store.list(entry, "reviews").add(Store.map("tid", row.get("tid"), "totalScore", row.get("rating"),
                    "reviewContent", row.get("content"), "username", user.get("username"),
                    "userPortrait", user.get("portrait"), "createTime", row.get("createTime")));
        }
        if (shops.isEmpty()) {
            throw HttpError.notFound("你还没有评价过商户");
        }
        List<Object> page = page(new ArrayList<Object>(shops.values()), req.start());
        return Store.map("branchShopAndReviews", page, "lastPage", req.start() + page.size() >= shops.size());
    }

    /** The app's page size. */
    static final int PAGE_SIZE = 15;

    /** One page of a list, from the offset "start". */
    static <T> List<T> page(List<T> all, int start) {
        return new ArrayList<T>(all.subList(Math.min(start, all.size()), Math.min(start + PAGE_SIZE, all.size())));
    }

    /** A date field as epoch milliseconds (0 when absent). */
    static long time(Map<String, Object> row, String key) {
        Object value = row.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    /** LoginRequest: the account (mobile or user name) and the password hash. */
    private static Object login(Store store, Request req) {
        Map<String, Object> body = req.json();
        String account = firstText(body, "mobile", "username", "loginName", "account");
        String password = firstText(body, "password", "passwd");
        if (account == null) {
            throw HttpError.badRequest("请输入手机号码或用户名");
        }
        if (password == null) {
            throw HttpError.badRequest("请输入密码");
        }
        Map<String, Object> user = store.find("users", "mobile", account);
        if (user == null) {
            user = store.find("users", "username", account);
        }
        if (user == null || !passwordMatches(user, password)) {
            throw HttpError.unauthorized("用户名或密码错误");
        }
        String token = store.newSession(user.get("tid"));
        return Store.map("sessionId", token, "userId", user.get("tid"),
                "username", user.get("username"), "mobile", user.get("mobile"), "msg", "登录成功");
    }

    /** UserRegisterRequest: mobile, valCode, username, password (hash). */
    private static Object registerUser(Store store, Request req) {
        Map<String, Object> body = req.json();
        String mobile = firstText(body, "mobile");
        String valCode = firstText(body, "valCode");
        String username = firstText(body, "username");
        String password = firstText(body, "password");
        if (!CommonModule.isMobile(mobile)) {
            throw HttpError.badRequest("请输入正确的手机号码！");
        }
        if (valCode == null) {
            throw HttpError.badRequest("请输入验证码！");
        }
        if (username == null) {
            throw HttpError.badRequest("请输入用户名！");
        }
        if (password == null) {
            throw HttpError.badRequest("请输入密码！");
        }
        if (store.find("users", "mobile", mobile) != null) {
            throw HttpError.badRequest("该手机号码已注册，请直接登录");
        }
        if (store.find("users", "username", username) != null) {
            throw HttpError.badRequest("该用户名已被使用");
        }
        store.useValcode(mobile, REGISTER, valCode);
        store.insert("users", Store.map("tid", store.nextId("users"), "username", username,
                "mobile", mobile, "portrait", null, "favoriteItemList", new ArrayList<Object>(),
                "favoriteShopList", new ArrayList<Object>(), "_password", password));
        return Store.map("msg", "注册成功");
    }

    static boolean passwordMatches(Map<String, Object> user, String password) {
        Object stored = user.get("_password");
        return stored != null && password != null && stored.toString().equalsIgnoreCase(password.trim());
    }

    /** The User DTO: the account, its favourites and its communities, each with the user's rooms. */
    static Map<String, Object> userInfo(Store store, Map<String, Object> user) {
        Map<String, Object> info = Store.copy(user);
        Map<Object, Map<String, Object>> communities = new LinkedHashMap<Object, Map<String, Object>>();
        for (Map<String, Object> link : store.where("roomUsers", "userId", user.get("tid"))) {
            Map<String, Object> room = store.find("rooms", "tid", link.get("roomId"));
            if (room == null) {
                continue;
            }
            Object communityId = room.get("_communityId");
            Map<String, Object> community = communities.get(String.valueOf(communityId));
            if (community == null) {
                Map<String, Object> row = store.find("communities", "tid", communityId);
                if (row == null) {
                    continue;
                }
                community = Store.copy(row);
                community.put("rooms", new ArrayList<Object>());
                communities.put(String.valueOf(communityId), community);
            }
            Store.list(community, "rooms").add(roomOf(store, room, link.get("role")));
        }
        info.put("communities", new ArrayList<Object>(communities.values()));
        return info;
    }

    /** A Room DTO as its user sees it: with the role, and for an owner the room's inhabitants. */
    static Map<String, Object> roomOf(Store store, Map<String, Object> room, Object role) {
        Map<String, Object> out = Store.copy(room);
        out.put("role", role);
        List<Object> users = new ArrayList<Object>();
        if ("1".equals(String.valueOf(role))) {
            for (Map<String, Object> link : store.where("roomUsers", "roomId", room.get("tid"))) {
                if ("0".equals(String.valueOf(link.get("role")))) {
                    Map<String, Object> inhabitant = store.find("users", "tid", link.get("userId"));
                    if (inhabitant != null) {
                        users.add(basicUser(inhabitant));
                    }
                }
            }
        }
        out.put("userList", users);
        return out;
    }

    /** A User DTO with the account fields only (as in a room's user list). */
    static Map<String, Object> basicUser(Map<String, Object> user) {
        return Store.map("tid", user.get("tid"), "username", user.get("username"),
                "mobile", user.get("mobile"), "portrait", user.get("portrait"));
    }

    /** Whether the user owns or lives in a room of the community. */
    static boolean hasRoomIn(Store store, Map<String, Object> user, Object communityId) {
        for (Map<String, Object> link : store.where("roomUsers", "userId", user.get("tid"))) {
            Map<String, Object> room = store.find("rooms", "tid", link.get("roomId"));
            if (room != null && Store.same(room.get("_communityId"), communityId)) {
                return true;
            }
        }
        return false;
    }

    private static String firstText(Map<String, Object> body, String... keys) {
        for (String key : keys) {
            Object value = body.get(key);
            if (value != null && !value.toString().trim().isEmpty()) {
                return value.toString().trim();
            }
        }
        return null;
    }
}
