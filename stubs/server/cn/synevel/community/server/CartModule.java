// Part of the STAND-IN for the app's backend server (see StubServer), not the real server.
package cn.synevel.community.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Module "user" (/community/api/user): the user's shopping cart and favourites.
 *
 * Tables: "shoppingCarts" ({tid, _userId, skuId, quantity, createTime}; sent as ShoppingCart DTOs
 * built from the SKU's "mallItems" row), "favorites" ({userId, type, targetId, createTime}; type
 * "CM_ITEM" for an item of "mallItems", "CM_BRANCH_SHOP" for a shop of "branchShops"), read by
 * FavoriteModule. A favourite is also kept in the user's favoriteItemList / favoriteShopList.
 */
public class CartModule {

    static void register(Routes routes, final Store store) {
        routes.post("/v1/favorites", req -> {
            Map<String, Object> user = req.user();
            String type = favoriteType(store, req);
            Object targetId = id(req.required("targetId"));
            if (favorite(store, user, type, targetId) == null) {
                store.insert("favorites", Store.map("userId", user.get("tid"), "type", type, "targetId", targetId,
                        "createTime", System.currentTimeMillis()));
                List<Object> ids = Store.list(user, listKey(type));
                ids.add(targetId);
                user.put(listKey(type), ids);
            }
            return Store.map("msg", "收藏成功");
        });
        routes.delete("/v1/favorites", req -> {
            Map<String, Object> user = req.user();
            String type = favoriteType(store, req);
            Object targetId = id(req.required("targetId"));
            store.table("favorites").remove(favorite(store, user, type, targetId));
            Store.list(user, listKey(type)).removeIf(id -> Store.same(id, targetId));
            return Store.map("msg", "已取消收藏");
        });
        routes.get("/shoppingcarts/v1", req -> {
            List<Object> carts = carts(store, req.user());
            if (carts.isEmpty()) {
                throw HttpError.notFound("购物车是空的，赶紧去挑选商品吧！");
            }
            return carts;
        });
        routes.post("/shoppingcarts/v1", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> body = req.json();
            Map<String, Object> item = MallModule.itemOfSku(store, body.get("skuId"));
            if (item == null) {
                throw HttpError.badRequest("商品不存在");
            }
            Map<String, Object> sku = MallModule.sku(item, body.get("skuId"));
            Map<String, Object> cart = null;
            for (Map<String, Object> row : store.where("shoppingCarts", "_userId", user.get("tid"))) {
                if (Store.same(row.get("skuId"), sku.get("tid"))) {
                    cart = row;
                }
            }
            int num = number(body.get("num"));
            checkQuantity(item, sku, num < 1 ? num : num + (cart == null ? 0 : number(cart.get("quantity"))));
            if (cart == null) {
                store.insert("shoppingCarts", Store.map("tid", store.nextId("shoppingCarts"), "_userId", user.get("tid"),
                        "skuId", sku.get("tid"), "quantity", num, "createTime", System.currentTimeMillis()));
            } else {
                cart.put("quantity", number(cart.get("quantity")) + num);
            }
            return Store.map("msg", "加入购物车成功");
        });
        routes.put("/shoppingcarts/v1", req -> {
            Map<String, Object> user = req.user();
            List<Object> lines = req.jsonList();
            for (Object line : lines) {
                Map<String, Object> cart = cart(store, user, ((Map<?, ?>) line).get("shoppingCartTid"));
                Map<String, Object> item = MallModule.itemOfSku(store, cart.get("skuId"));
                checkQuantity(item, MallModule.sku(item, cart.get("skuId")), number(((Map<?, ?>) line).get("num")));
            }
            for (Object line : lines) {
                cart(store, user, ((Map<?, ?>) line).get("shoppingCartTid")).put("quantity", number(((Map<?, ?>) line).get("num")));
            }
            return Store.map("msg", "修改成功");
        });
        routes.delete("/shoppingcarts/v1/{ids}", req -> {
            Map<String, Object> user = req.user();
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (String id : req.param("ids").split(",")) {
                rows.add(cart(store, user, id.trim()));
            }
            store.table("shoppingCarts").removeAll(rows);
            return carts(store, user);
        });
    }

    /** The "type" parameter, checked, and the "targetId" it names must exist. */
    private static String favoriteType(Store store, Request req) {
        String type = req.required("type");
        if (!FavoriteModule.CM_ITEM.equals(type) && !FavoriteModule.CM_BRANCH_SHOP.equals(type)) {
            throw HttpError.badRequest("收藏类型不正确：" + type);
        }
        store.require(FavoriteModule.CM_ITEM.equals(type) ? "mallItems" : "branchShops", req.required("targetId"),
                FavoriteModule.CM_ITEM.equals(type) ? "商品不存在" : "商户不存在");
        return type;
    }

    private static Map<String, Object> favorite(Store store, Map<String, Object> user, String type, Object targetId) {
        for (Map<String, Object> row : store.where("favorites", "userId", user.get("tid"))) {
            if (type.equals(row.get("type")) && Store.same(row.get("targetId"), targetId)) {
                return row;
            }
        }
        return null;
    }

    private static String listKey(String type) {
        return FavoriteModule.CM_ITEM.equals(type) ? "favoriteItemList" : "favoriteShopList";
    }

    /** An id as a number when it is one (the app's ids are Long), else as text. */
    private static Object id(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return text.trim();
        }
    }

    /** A cart row of the user, else 400. */
    private static Map<String, Object> cart(Store store, Map<String, Object> user, Object tid) {
        Map<String, Object> cart = store.find("shoppingCarts", "tid", tid);
        if (cart == null || !Store.same(cart.get("_userId"), user.get("tid"))) {
            throw HttpError.badRequest("购物车中没有该商品");
        }
        return cart;
    }

    /** The user's cart as ShoppingCart DTOs, oldest first. */
    static List<Object> carts(Store store, Map<String, Object> user) {
        List<Object> carts = new ArrayList<Object>();
        for (Map<String, Object> row : store.where("shoppingCarts", "_userId", user.get("tid"))) {
            Map<String, Object> item = MallModule.item(store, MallModule.itemOfSku(store, row.get("skuId")));
            Map<String, Object> sku = MallModule.sku(item, row.get("skuId"));
            carts.add(Store.map("tid", row.get("tid"), "itemId", item.get("tid"), "skuId", sku.get("tid"),
                    "title", item.get("title"), "imagePath", MallModule.skuImage(item, sku), "price", sku.get("price"),
                    "quantity", row.get("quantity"), "spread", number(sku.get("originPrice")) - number(sku.get("price")),
                    "skuNum", sku.get("num"), "propNameValue", MallModule.propNames(sku),
                    "skuPropList", sku.get("skuPropertyList"), "deliverToDoor", item.get("deliverToDoor"),
                    "selfPickUp", item.get("selfPickUp"), "deliverToDoorFee", item.get("deliverToDoorFee"),
                    "onlineStore", item.get("onlineStore"), "communities", item.get("communities")));
        }
        return carts;
    }

    /** A quantity of a SKU that may be bought: on sale, 1 or more, in stock, within the buy limit; else 400. */
    static void checkQuantity(Map<String, Object> item, Map<String, Object> sku, int quantity) {
        if (Boolean.FALSE.equals(item.get("status"))) {
            throw HttpError.badRequest("“" + item.get("title") + "”已下架");
        }
        if (quantity < 1) {
            throw HttpError.badRequest("购买数量不正确");
        }
        if (quantity > number(sku.get("num"))) {
            throw HttpError.badRequest("“" + item.get("title") + "”库存不足");
        }
        if (number(item.get("buyLimit")) > 0 && quantity > number(item.get("buyLimit"))) {
            throw HttpError.badRequest("“" + item.get("title") + "”每个ID限购" + item.get("buyLimit") + "件");
        }
    }

    /** An integer of a JSON body (0 when absent); 400 when it is not a number. */
    static int number(Object value) {
        try {
            return value == null ? 0 : value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            throw HttpError.badRequest("参数格式不正确：" + value);
        }
    }
}
