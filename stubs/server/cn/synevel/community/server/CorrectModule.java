// Part of the STAND-IN for the app's backend server (see StubServer), not the real server.
package cn.synevel.community.server;

import java.util.Map;

/**
 * The preferential gateway (/gw/api), error reports: a user tells that a shop's information is
 * wrong (CorrectActivity).
 *
 * Tables: "corrections" (Complaint DTO fields plus {tid, type, targetId}; userId is the session
 * user's, 0 without a session), checked against "branchShops" and "preferentialShops".
 */
public class CorrectModule {

    static final String BRANCH_SHOP = "BRANCH_SHOP";

    static void register(Routes routes, final Store store) {
        routes.post("/user/v1/complaints/{type}/{id}", req -> {
            String type = req.param("type");
            String id = req.param("id");
            if (!BRANCH_SHOP.equals(type)) {
                throw HttpError.badRequest("不支持的纠错类型：" + type);
            }
            if (store.find("branchShops", "tid", id) == null && store.find("preferentialShops", "branchShopId", id) == null) {
                throw HttpError.notFound("商户不存在");
            }
            Map<String, Object> body = req.json();
            String content = ShopModule.text(body, "complainContent");
            if (content == null) {
                throw HttpError.badRequest("请填写纠错内容");
            }
            Map<String, Object> user = req.userOrNull();
            Map<String, Object> row = store.insert("corrections", Store.map("tid", store.nextId("corrections"),
                    "type", type, "targetId", id, "userId", user == null ? 0 : user.get("tid"),
                    "userNickName", user == null ? body.get("userNickName") : user.get("username"),
                    "complainTitle", body.get("complainTitle"), "complainContent", content,
                    "complainTime", System.currentTimeMillis()));
            return Store.map("tid", row.get("tid"), "msg", "提交成功，非常感谢您为我们纠错！");
        });
    }
}
