// Part of the STAND-IN for the app's backend server (see StubServer), not the real server.
package cn.synevel.community.server;

import java.util.List;
import java.util.Map;

/**
 * Module "user" (/community/api/user): the user's shipping addresses.
 *
 * Table: "shippingAddresses" (ShippingAddress DTO fields plus "_userId"). The first address the
 * user adds is the default; deleting the default makes the next one the default.
 */
public class AddressModule {

    /**
     * Every handler works on rows of the "shippingAddresses" table tied to the caller through
     * "_userId", the tid of req.user().
     */
    static void register(Routes routes, final Store store) {
        routes.get("/shippingaddresses/v1", req -> {
            // A user with no addresses gets a not-found error rather than an empty list.
            List<Map<String, Object>> addresses = store.where("shippingAddresses", "_userId", req.user().get("tid"));
            if (addresses.isEmpty()) {
                throw HttpError.notFound("您还没有收货地址");
            }
            return addresses;
        });
        routes.post("/shippingaddresses/v1", req -> {
            Map<String, Object> user = req.user();
            // isDefault is worked out before the insert, so it is true only when the user has no
            // address yet: the first POST gives true, a second gives false.
            Map<String, Object> address = Store.map("tid", store.nextId("shippingAddresses"), "_userId", user.get("tid"),
                    "isDefault", store.where("shippingAddresses", "_userId", user.get("tid")).isEmpty());
            // fill runs before the insert and throws on a bad body, so an invalid request adds no
            // row.
            fill(store, address, req.json());
            store.insert("shippingAddresses", address);
            return Store.map("msg", "收货地址已添加", "tid", address.get("tid"));
        });
        routes.put("/shippingaddresses/v1", req -> {
            Map<String, Object> body = req.json();
            // The PUT body carries the tid; mine checks ownership before fill, and fill writes
            // only the name, phone, community and room fields, so isDefault and _userId keep their
            // values.
            fill(store, mine(store, req, body.get("tid")), body);
            return Store.map("msg", "收货地址已修改");
        });
        routes.delete("/shippingaddresses/v1/{id}", req -> {
            Map<String, Object> address = mine(store, req, req.param("id"));
            store.table("shippingAddresses").remove(address);
            // rest is read after the removal, so it no longer holds the deleted row. With A
            // (default), B and C, deleting A makes B the default; deleting B changes nothing.
            List<Map<String, Object>> rest = store.where("shippingAddresses", "_userId", address.get("_userId"));
            if (Boolean.TRUE.equals(address.get("isDefault")) && !rest.isEmpty()) {
                rest.get(0).put("isDefault", true);
            }
            return Store.map("msg", "收货地址已删除");
        });
        routes.put("/shippingaddresses/v1/{id}/setdefault", req -> {
            Map<String, Object> address = mine(store, req, req.param("id"));
            for (Map<String, Object> row : store.where("shippingAddresses", "_userId", address.get("_userId"))) {
                // The identity comparison gives true only to the very row object that mine
                // returned and false to each other row of the user.
                row.put("isDefault", row == address);
            }
            return Store.map("msg", "已设为默认地址");
        });
    }

    /** An address of the logged-in user, or 404. */
    private static Map<String, Object> mine(Store store, Request req, Object tid) {
        Map<String, Object> address = store.find("shippingAddresses", "tid", tid);
        // Another user's address gets the same 404 as a missing one, so the caller can't tell the
        // two apart.
        if (address == null || !Store.same(address.get("_userId"), req.user().get("tid"))) {
            throw HttpError.notFound("收货地址不存在");
        }
        return address;
    }

    /** Checks a ShippingAddress body and copies it into the record ("b-u-r" splits into its parts). */
    private static void fill(Store store, Map<String, Object> address, Map<String, Object> body) {
        String name = text(body, "name");
        String phone = text(body, "phone");
        // The length is counted after trimming: "  A " becomes "A", one character, and is
        // rejected.
        if (name == null || name.length() < 2 || name.length() > 16) {
            throw HttpError.badRequest("收货人姓名须为2到16个字");
        }
        if (!CommonModule.isMobile(phone)) {
            throw HttpError.badRequest("请输入正确的手机号码！");
        }
        Map<String, Object> community = store.find("communities", "tid", body.get("communityId"));
        if (community == null) {
            throw HttpError.badRequest("请选择小区");
        }
        String roomFullNo = text(body, "roomFullNo");
        String[] parts = roomFullNo == null ? new String[0] : roomFullNo.split("-");
        address.put("name", name);
        address.put("phone", phone);
        // The community name is copied from the stored community, not taken from the body.
        address.put("communityId", community.get("tid"));
        address.put("communityName", community.get("name"));
        address.put("roomFullNo", roomFullNo);
        // "3-2-501" gives building 3, unit 2, room 501; a fourth part is ignored; fewer than three
        // parts, or no roomFullNo, leaves all three null.
        address.put("buildingNo", parts.length >= 3 ? parts[0] : null);
        address.put("unitNo", parts.length >= 3 ? parts[1] : null);
        address.put("roomNo", parts.length >= 3 ? parts[2] : null);
    }

    private static String text(Map<String, Object> body, String key) {
        Object value = body.get(key);
        // Blank or whitespace-only values become null, so the checks above treat them as missing;
        // values that are not strings are read through toString.
        return value == null || value.toString().trim().isEmpty() ? null : value.toString().trim();
    }
}
