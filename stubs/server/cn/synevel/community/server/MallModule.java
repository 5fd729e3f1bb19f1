package cn.synevel.community.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Module "mall" (/community/api/mall): the community mall.
 *
 * Tables: "productCategories" (ProductCategory DTOs), "onlineStores" (OnlineStore DTOs),
 * "mallItems" (Item DTO fields plus "_communityIds", the communities it is sold in, and "_tuan",
 * shown as a group-buy on the mall home), "mallHomes" (per "_communityId": advertisements).
 */
public class MallModule {

    static void register(Routes routes, final Store store) {
        routes.get("/home/v1", req -> {
            Map<String, Object> community = PropertyMgmtModule.community(store, req);
            Object communityId = community.get("tid");
            List<Object> categories = new ArrayList<Object>();
            for (Map<String, Object> category : store.table("productCategories")) {
                for (Map<String, Object> item : store.where("mallItems", "productCategoryId", category.get("tid"))) {
                    if (onSaleIn(item, communityId)) {
                        categories.add(category);
                        break;
                    }
                }
            }
            if (categories.isEmpty()) {
                throw HttpError.notFound("本小区暂未开通便民商城，敬请期待！");
            }
            List<Object> tuanItems = new ArrayList<Object>();
            for (Map<String, Object> item : store.table("mallItems")) {
                if (Boolean.TRUE.equals(item.get("_tuan")) && onSaleIn(item, communityId)) {
                    tuanItems.add(item(store, item));
                }
            }
            Map<String, Object> home = store.find("mallHomes", "_communityId", communityId);
            return Store.map("advertisements", home == null ? new ArrayList<Object>() : Store.list(home, "advertisements"),
                    "categories", categories, "tuanItems", tuanItems);
        });
    }

    /** Whether an item is on sale and sold in the community. */
    static boolean onSaleIn(Map<String, Object> item, Object communityId) {
        if (Boolean.FALSE.equals(item.get("status"))) {
            return false;
        }
        for (Object id : Store.list(item, "_communityIds")) {
            if (Store.same(id, communityId)) {
                return true;
            }
        }
        return false;
    }

    /** An Item DTO with its store and the communities it is sold in. */
    static Map<String, Object> item(Store store, Map<String, Object> row) {
        Map<String, Object> item = Store.copy(row);
        item.put("onlineStore", store.find("onlineStores", "tid", row.get("storeId")));
        List<Object> communities = new ArrayList<Object>();
        for (Object id : Store.list(row, "_communityIds")) {
            Map<String, Object> community = store.find("communities", "tid", id);
            if (community != null) {
                communities.add(community);
            }
        }
        item.put("communities", communities);
        return item;
    }
}
