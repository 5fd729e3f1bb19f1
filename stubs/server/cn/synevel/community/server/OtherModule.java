// Part of the STAND-IN for the app's backend server (see StubServer), not the real server.
package cn.synevel.community.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Module "other" (/community/api/other): the discovery tab's public phone book and utilities.
 *
 * Tables: "publicPhones" (PublicPhone DTO fields plus "_communityId"; the category names are the
 * distinct categoryName values in table order), "thirdpartyUtilityCategories"
 * (ThirdpartyUtilityCategory DTOs, each with its thirdpartyUtilities; "frequent" is shown untitled).
 */
public class OtherModule {

    static void register(Routes routes, final Store store) {
        routes.get("/v1/publicphones/{communityId}", req -> {
            Object communityId = store.require("communities", req.paramInt("communityId"), "小区不存在").get("tid");
            List<Map<String, Object>> phones = store.where("publicPhones", "_communityId", communityId);
            if (phones.isEmpty()) {
                throw HttpError.notFound("本小区暂无公共电话");
            }
            List<Object> categoryNames = new ArrayList<Object>();
            for (Map<String, Object> phone : phones) {
                if (!categoryNames.contains(phone.get("categoryName"))) {
                    categoryNames.add(phone.get("categoryName"));
                }
            }
            return Store.map("categoryNames", categoryNames, "publicPhones", phones);
        });
        routes.get("/v1/thirdpartyutilities", req -> {
            if (store.table("thirdpartyUtilityCategories").isEmpty()) {
                throw HttpError.notFound("暂无便民服务");
            }
            return store.table("thirdpartyUtilityCategories");
        });
    }
}
