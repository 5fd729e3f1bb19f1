// Part of the STAND-IN for the app's backend server (see StubServer), not the real server.
package cn.synevel.community.server;

/**
 * Module "common" (/community/api/common): SMS verification codes. A code is random, written to
 * the server's log and kept (per mobile, the last one sent) until it is used.
 */
public class CommonModule {

    static void register(Routes routes, final Store store) {
        routes.post("/v1/valcode", req -> {
            String mobile = mobile(req, "mobile");
            String type = req.required("type");
            boolean registered = store.find("users", "mobile", mobile) != null;
            if (UserModule.REGISTER.equals(type) || UserModule.MODIFY_MOBILE.equals(type)) {
                if (registered) {
                    throw HttpError.badRequest("该手机号码已被使用");
                }
            } else if (UserModule.MODIFY_PASSWD.equals(type)) {
                if (!registered) {
                    throw HttpError.badRequest("该手机号码尚未注册");
                }
            } else {
                throw HttpError.badRequest("验证码类型不正确：" + type);
            }
            store.sendValcode(mobile, type);
            return Store.map("msg", "验证码已发送");
        });
    }

    /** A mobile number: 11 digits starting with 1, as the app checks it. */
    static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** A query parameter that must be a mobile number, else 400. */
    static String mobile(Request req, String name) {
        String mobile = req.required(name);
        if (!isMobile(mobile)) {
            throw HttpError.badRequest("请输入正确的手机号码！");
        }
        return mobile;
    }
}
