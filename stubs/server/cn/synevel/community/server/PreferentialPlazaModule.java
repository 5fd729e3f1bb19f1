// Part of the STAND-IN for the app's backend server (see StubServer), not the real server.
package cn.synevel.community.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The preferential gateway's malls (/gw/api/promotion/...): mall home, member channel, brand
 * promotions of a mall, brand detail, mall promotions and the promotions of offer shops.
 *
 * Tables: "plazas" (PlazaHome fields by "id"), "plazaMemberServices" and "plazaMemberActivities"
 * (PlazaMemberService / SubPlazaPromotion rows with "_plazaId"), "plazaPromotions" (a mall's
 * promotions with their "subPlazaPromotions"), "brandCategories" (BrandCategory1), "brands" (Brand
 * with "_categoryId"), "brandCounters" (a brand in a mall: "_plazaId", "_brandId", floorName, place),
 * "brandPromotions" (a counter's promotions, "_counterId", "_plazaPromotionId" when part of a mall
 * promotion), "brandMemberPreferentials" (a counter's long-term member offers, PreferentialContent)
 * and "preferentialPromotions" (BrandPromotionBranchShop, the promotion offers of offer shops).
 * The mall's tiles, counts and facets are derived from these.
 */
public class PreferentialPlazaModule {

    static void register(Routes routes, final Store store) {
        routes.get("/promotion/v1/plazahome/{id}", req -> {
            Map<String, Object> plaza = plaza(store, req.paramLong("id"));
            Map<String, Object> home = Store.copy(plaza);
            PreferentialModule.mapabc(plaza, home);
            home.put("preferentialShop", !store.where("preferentialShops", "_plazaId", plaza.get("id")).isEmpty());
            home.put("brandPromotion", !counterPromotions(store, plaza, null).isEmpty());
            home.put("kkouCoupons", new ArrayList<Object>());
            List<Object> promotions = new ArrayList<Object>();
            for (Map<String, Object> p : store.where("plazaPromotions", "_plazaId", plaza.get("id"))) {
                if (!expired(p)) {
                    promotions.add(Store.map("promotionActivityId", p.get("id"), "branchPlazaId", plaza.get("id"),
                            "plazaName", plaza.get("name"), "branchPlazaName", plaza.get("name"),
                            "branchPlazaAddress", plaza.get("address"), "title", p.get("title"), "summary", p.get("summary"),
                            "detail", p.get("detail"), "startDate", p.get("startDate"), "endDate", p.get("endDate"),
                            "branchPlazaNum", 1));
                }
            }
            home.put("plazaPromotions", promotions);
            return home;
        });
        routes.get("/promotion/v1/plaza/memberservices", req ->
                store.where("plazaMemberServices", "_plazaId", plaza(store, req.requiredLong("plazaId")).get("id")));
        routes.get("/promotion/v1/plaza/memberactivities", req ->
                store.where("plazaMemberActivities", "_plazaId", plaza(store, req.requiredLong("plazaId")).get("id")));
        routes.get("/promotion/v1/plaza/memberpreferential", req -> {
            Map<String, Object> plaza = plaza(store, req.requiredLong("plazaId"));
            Map<String, List<Object>> floors = new LinkedHashMap<String, List<Object>>();
            Map<Object, Map<String, Object>> categories = new LinkedHashMap<Object, Map<String, Object>>();
            for (Map<String, Object> counter : store.where("brandCounters", "_plazaId", plaza.get("id"))) {
                Map<String, Object> brand = store.find("brands", "id", counter.get("_brandId"));
                Map<String, Object> category = store.find("brandCategories", "id", brand.get("_categoryId"));
                for (Map<String, Object> offer : store.where("brandMemberPreferentials", "_counterId", counter.get("id"))) {
                    String floor = String.valueOf(counter.get("floorName"));
                    if (!floors.containsKey(floor)) {
                        floors.put(floor, new ArrayList<Object>());
                    }
                    floors.get(floor).add(content(offer, brand, category));
                    Map<String, Object> facet = categories.get(category.get("id"));
                    if (facet == null) {
                        facet = Store.map("indentity", String.valueOf(category.get("id")), "facetName", category.get("name"), "num", 0);
                        categories.put(category.get("id"), facet);
                    }
                    facet.put("num", (Integer) facet.get("num") + 1);
                }
            }
            List<Object> preferentials = new ArrayList<Object>();
            for (Map.Entry<String, List<Object>> floor : floors.entrySet()) {
                preferentials.add(Store.map("floorName", floor.getKey(), "preferentialContents", floor.getValue()));
            }
            return Store.map("preferentials", preferentials, "brandCategorys", new ArrayList<Object>(categories.values()));
        });
        routes.get("/promotion/v1/brandpromotions", req -> {
            Map<String, Object> plaza = plaza(store, req.requiredLong("plazaId"));
            String category = PreferentialModule.positive(req.query("brandCategory1Id"));
            int start = req.start();
            int rows = Math.max(1, req.queryInt("rows", 15));
            List<Object> all = new ArrayList<Object>();
            List<Object> categories = new ArrayList<Object>();
            categories.add(Store.map("id", 0, "name", "全部品牌"));
            for (Map<String, Object> c : store.table("brandCategories")) {
                if (!counterPromotions(store, plaza, c.get("id")).isEmpty()) {
                    categories.add(Store.map("id", c.get("id"), "name", c.get("name")));
                }
            }
            for (List<Map<String, Object>> promotions : counterPromotions(store, plaza, category)) {
                Map<String, Object> first = promotions.get(0);
                first.put("num", promotions.size());
                all.add(first);
            }
            all.sort(Comparator.comparing(p -> (Boolean) ((Map<?, ?>) p).get("expired")));
            return Store.map("brandPromotions", new ArrayList<Object>(all.subList(Math.min(start, all.size()), Math.min(start + rows, all.size()))),
                    "brandCategory1s", categories, "lastPage", start + rows >= all.size());
        });
        routes.get("/promotion/v1/brandpromotions/detail", req -> {
            Map<String, Object> plaza = plaza(store, req.requiredLong("plazaId"));
            String brandId = req.required("brandId");
            String counterId = PreferentialModule.emptyToNull(req.query("brandCounterId"));
            Map<String, Object> counter = null;
            for (Map<String, Object> c : store.where("brandCounters", "_plazaId", plaza.get("id"))) {
                if (Store.same(c.get("_brandId"), brandId) && (counterId == null || Store.same(c.get("id"), counterId))) {
                    counter = c;
                }
            }
            if (counter == null) {
                throw HttpError.notFound("该品牌专柜不存在");
            }
            Map<String, Object> brand = store.find("brands", "id", brandId);
            Map<String, Object> category = store.find("brandCategories", "id", brand.get("_categoryId"));
            List<Object> longTerm = new ArrayList<Object>();
            for (Map<String, Object> offer : store.where("brandMemberPreferentials", "_counterId", counter.get("id"))) {
                longTerm.add(content(offer, brand, category));
            }
            Map<String, Object> branchPlaza = Store.map("id", plaza.get("id"), "plazaId", plaza.get("id"),
                    "name", plaza.get("name"), "plazaName", plaza.get("name"), "address", plaza.get("address"),
                    "phone", plaza.get("phone"), "latitude", plaza.get("latitude"), "longitude", plaza.get("longitude"),
                    "trafficRoute", plaza.get("trafficRoute"), "businessStartTime", plaza.get("businessStartTime"),
                    "businessEndTime", plaza.get("businessEndTime"));
            PreferentialModule.mapabc(plaza, branchPlaza);
            return Store.map("branchPlaza", branchPlaza,
                    "brand", Store.map("name", brand.get("name"), "anotherName", brand.get("anotherName"),
                            "mobileLogoPath", brand.get("mobileLogoPath"), "introduction", brand.get("introduction")),
                    "promotions", promotionsOf(store, counter), "longTermPreferentials", longTerm,
                    "specialMerchandiseNum", 0);
        });
        routes.get("/promotion/v1/brandpromotions/brandpromotionbranchshop/{id}", req -> {
            Map<String, Object> p = promotion(store, req.paramLong("id"));
            return Store.map("startDate", p.get("startDate"), "endDate", p.get("endDate"), "details", p.get("details"));
        });
        routes.get("/promotion/v2/plazapromotions/{id}", req -> {
            Map<String, Object> p = plazaPromotion(store, req.paramLong("id"));
            return Store.map("id", p.get("id"), "title", p.get("title"), "detail", p.get("detail"),
                    "startDate", p.get("startDate"), "endDate", p.get("endDate"), "imagePath", p.get("imagePath"),
                    "subPlazaPromotions", p.get("subPlazaPromotions"),
                    "brandPromotionNum", store.where("brandPromotions", "_plazaPromotionId", p.get("id")).size(),
                    "merchandisePromotionNum", 0);
        });
        routes.get("/promotion/v2/plazapromotions/{id}/brandpromotions", req -> {
            Map<String, Object> p = plazaPromotion(store, req.paramLong("id"));
            Map<Object, Map<String, Object>> groups = new LinkedHashMap<Object, Map<String, Object>>();
            List<Object> categories = new ArrayList<Object>();
            categories.add(Store.map("id", 0, "name", "全部品牌"));
            for (Map<String, Object> row : store.where("brandPromotions", "_plazaPromotionId", p.get("id"))) {
                Map<String, Object> promotion = brandPromotion(store, row);
                Object categoryId = promotion.get("brandCategory1Id");
                if (!groups.containsKey(categoryId)) {
                    groups.put(categoryId, Store.map("categorizeName", promotion.get("brandCategory1Name"),
                            "brandPromotions", new ArrayList<Object>()));
                    categories.add(Store.map("id", categoryId, "name", promotion.get("brandCategory1Name")));
                }
                Store.list(groups.get(categoryId), "brandPromotions").add(promotion);
            }
            return Store.map("brandPromotionExts", new ArrayList<Object>(groups.values()), "brandCategory1s", categories);
        });
    }

    static Map<String, Object> plaza(Store store, long id) {
        Map<String, Object> plaza = store.find("plazas", "id", id);
        if (plaza == null) {
            throw HttpError.notFound("卖场不存在");
        }
        return plaza;
    }

    static Map<String, Object> plazaPromotion(Store store, long id) {
        Map<String, Object> p = store.find("plazaPromotions", "id", id);
        if (p == null) {
            throw HttpError.notFound("卖场活动不存在");
        }
        return p;
    }

    static Map<String, Object> promotion(Store store, long id) {
        Map<String, Object> p = store.find("preferentialPromotions", "id", id);
        if (p == null) {
            throw HttpError.notFound("促销活动不存在");
        }
        return p;
    }

    static boolean expired(Map<String, Object> row) {
        Object end = row.get("endDate");
        return end instanceof Number && ((Number) end).longValue() < System.currentTimeMillis();
    }

    /** The promotions of each counter of the mall (of one brand category, or all when null), current first. */
    static List<List<Map<String, Object>>> counterPromotions(Store store, Map<String, Object> plaza, Object categoryId) {
        List<List<Map<String, Object>>> counters = new ArrayList<List<Map<String, Object>>>();
        for (Map<String, Object> counter : store.where("brandCounters", "_plazaId", plaza.get("id"))) {
            Map<String, Object> brand = store.find("brands", "id", counter.get("_brandId"));
            List<Map<String, Object>> promotions = promotionsOf(store, counter);
            if (!promotions.isEmpty() && (categoryId == null || Store.same(brand.get("_categoryId"), categoryId))) {
                counters.add(promotions);
            }
        }
        return counters;
    }

    static List<Map<String, Object>> promotionsOf(Store store, Map<String, Object> counter) {
        List<Map<String, Object>> promotions = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : store.where("brandPromotions", "_counterId", counter.get("id"))) {
            promotions.add(brandPromotion(store, row));
        }
        promotions.sort(Comparator.comparing(p -> (Boolean) p.get("expired")));
        return promotions;
    }

    /** A BrandPromotion: the promotion with its brand, category and counter. */
    static Map<String, Object> brandPromotion(Store store, Map<String, Object> row) {
        Map<String, Object> counter = store.find("brandCounters", "id", row.get("_counterId"));
        Map<String, Object> brand = store.find("brands", "id", counter.get("_brandId"));
        Map<String, Object> category = store.find("brandCategories", "id", brand.get("_categoryId"));
        return Store.map("id", row.get("id"), "promotionBrandId", brand.get("id"), "brandName", brand.get("name"),
                "brandAnother", brand.get("anotherName"), "brandMobileLogoURL", brand.get("mobileLogoPath"),
                "brandCategory1Id", category.get("id"), "brandCategory1Name", category.get("name"),
                "title", row.get("title"), "summary", row.get("summary"), "details", row.get("details"),
                "startDate", row.get("startDate"), "endDate", row.get("endDate"), "place", counter.get("place"),
                "brandCounterId", counter.get("id"), "floorName", counter.get("floorName"), "num", 1,
                "expired", expired(row));
    }

    /** A PreferentialContent: a counter's member offer with its brand and category. */
    static Map<String, Object> content(Map<String, Object> offer, Map<String, Object> brand, Map<String, Object> category) {
        return Store.map("brandName", brand.get("name"), "anotherName", brand.get("anotherName"),
                "categoryNames", category.get("name"), "ownerCardGroupShow", offer.get("ownerCardGroupShow"),
                "preferentialContent", offer.get("preferentialContent"),
                "startDate", offer.get("startDate"), "endDate", offer.get("endDate"));
    }
}
