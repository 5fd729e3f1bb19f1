// Part of the STAND-IN for the app's backend server (see StubServer), not the real server.
package cn.synevel.community.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The preferential gateway (/gw/api): shops with offers near the user.
 *
 * Tables: "preferentialDistricts" (districts with their businessCircles, {id, name}),
 * "preferentialShopClasses" (first-level classes with their shopClass2s, {id, name}),
 * "preferentialTypes" (offer types {type, name}: G groupon, C coupon, PP promotion, I member
 * card), "preferentialSorts" (PreferentialShopSortItem {type, name}: D distance, S score,
 * H popularity, A average expense), "preferentialShops" (PreferentialShopEntry fields plus
 * "_businessCircleId", "_shopClass2Id" and "_offers", the shop's offers {type, id, summary}; the
 * current offer, its summary and the offer counts of an entry are derived from "_offers").
 * latitude/longitude are Baidu (bd09) coordinates; the Mapabc (gcj02) ones are derived.
 * A shop inside a mall carries "_plazaId" (the mall's counter services); the detail of a shop adds
 * "_reservationTitle"/"_reservations", "_reviews"/"_reviewsCnt"/"_moreReviewsUrl" and the offers of
 * "_offers" looked up in "preferentialGroupons", "preferentialCoupons", "preferentialInterests" and
 * "preferentialPromotions". "preferentialBranches" holds branches that are not offer shops themselves.
 */
public class PreferentialModule {

    static final String ALL = "ALL";
    private static final int MAX_ROWS = 100;

    static void register(Routes routes, final Store store) {
        routes.get("/preferentialshop/v1/preferentialshops", req -> new Search(store, req).result());
        routes.get("/preferentialshop/v1/preferentialshops/suggest", req -> new ArrayList<String>());
        routes.get("/preferentialshop/v1/preferentialshops/suggest/{key}", req -> {
            String key = req.param("key").trim();
            Set<String> names = new LinkedHashSet<String>();
            if (!key.isEmpty()) {
                for (Map<String, Object> shop : store.table("preferentialShops")) {
                    if (names.size() < 10 && text(store, shop).contains(key)) {
                        names.add(String.valueOf(shop.get("shopName")));
                    }
                }
            }
            return new ArrayList<String>(names);
        });
        routes.get("/preferentialshop/v1/preferentialshops/{id}", req -> {
            Map<String, Object> shop = store.find("preferentialShops", "branchShopId", req.paramLong("id"));
            if (shop == null) {
                throw HttpError.notFound("商户不存在");
            }
            return detail(store, shop);
        });
    }

    /** A PreferentialShopDetail: the shop, its reservations and reviews, and its offers by type. */
    static Map<String, Object> detail(Store store, Map<String, Object> shop) {
        Map<String, Object> detail = Store.map("shopName", shop.get("shopName"), "branchShopName", shop.get("branchShopName"),
                "address", shop.get("address"), "phone", shop.get("phone"), "tags", shop.get("tags"),
                "hitCnt", shop.get("hitCnt"), "trafficRoute", shop.get("trafficRoute"),
                "latitude", shop.get("latitude"), "longitude", shop.get("longitude"),
                "totalScore", shop.get("totalScore"), "scoreDesc", String.format("%.1f分", number(shop.get("totalScore")).doubleValue()),
                "dianpingReviews", Store.list(shop, "_reviews"), "dianpingReviewsCnt", shop.get("_reviewsCnt"),
                "moreDianpingReviewsUrl", shop.get("_moreReviewsUrl"),
                "reservationTitle", shop.get("_reservationTitle"), "reservations", shop.get("_reservations"));
        mapabc(shop, detail);
        List<Object> groupons = new ArrayList<Object>(), promotions = new ArrayList<Object>(),
                coupons = new ArrayList<Object>(), interests = new ArrayList<Object>();
        for (Object o : Store.list(shop, "_offers")) {
            Map<String, Object> offer = asMap(o);
            Object id = offer.get("id");
            switch (String.valueOf(offer.get("type"))) {
                case "G":
                    Map<String, Object> g = store.find("preferentialGroupons", "grouponId", id);
                    groupons.add(Store.map("grouponId", id, "title", g.get("title"), "startDate", g.get("starDate"),
                            "endDate", g.get("endDate"), "originalPrice", g.get("originalPrice"), "price", g.get("price"),
                            "supportMobilePay", g.get("supportMobilePay"), "rebate", g.get("rebate")));
                    break;
                case "C":
                    Map<String, Object> c = store.find("preferentialCoupons", "id", id);
                    coupons.add(Store.map("couponId", id, "summary", offer.get("summary"), "startDate", c.get("startDate"),
                            "endDate", c.get("endDate"), "couponSource", c.get("source")));
                    break;
                case "I":
                    Map<String, Object> i = store.find("preferentialInterests", "id", id);
                    interests.add(Store.map("preferentialShopInterestId", id, "summary", offer.get("summary"),
                            "organizationName", i.get("interestOrginazationName"), "ownerCardGroupShow", i.get("ownerCardGroupShow"),
                            "startDate", i.get("startDate"), "endDate", i.get("endDate")));
                    break;
                default:
                    Map<String, Object> p = store.find("preferentialPromotions", "id", id);
                    promotions.add(Store.map("plazaPromotionId", id, "summary", offer.get("summary"),
                            "startDate", p.get("startDate"), "endDate", p.get("endDate")));
            }
        }
        detail.put("simpleGrouponInfos", groupons);
        detail.put("simplePlazaPromotionInfos", promotions);
        detail.put("simpleCouponInfos", coupons);
        detail.put("simplePreferentialShopInterestInfos", interests);
        return detail;
    }

    /** BranchShops (the DTO) of these ids: offer shops by branchShopId, else "preferentialBranches". */
    static List<Object> branchShops(Store store, List<Object> ids) {
        List<Object> branches = new ArrayList<Object>();
        for (Object id : ids) {
            Map<String, Object> shop = store.find("preferentialShops", "branchShopId", id);
            Map<String, Object> branch = shop == null ? Store.copy(store.find("preferentialBranches", "id", id))
                    : Store.map("id", id, "name", shop.get("branchShopName"), "address", shop.get("address"),
                    "phone", shop.get("phone"), "latitude", shop.get("latitude"), "longitude", shop.get("longitude"),
                    "trafficRoute", shop.get("trafficRoute"), "tags", shop.get("tags"),
                    "businessCircleId", shop.get("_businessCircleId"));
            mapabc(branch, branch);
            branches.add(branch);
        }
        return branches;
    }

    /** Puts the Mapabc (gcj02) coordinates of a record's Baidu latitude/longitude into out. */
    static void mapabc(Map<String, Object> record, Map<String, Object> out) {
        double[] at = latLon(record.get("latitude") + "," + record.get("longitude"));
        if (at != null) {
            double x = at[1] - 0.0065, y = at[0] - 0.006;
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000 / 180);
            double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000 / 180);
            out.put("latitudeMapabc", String.format("%.6f", z * Math.sin(theta)));
            out.put("longitudeMapabc", String.format("%.6f", z * Math.cos(theta)));
        }
    }

    /** The words a shop is found by: names, tags, address, its class and its business circle. */
    static String text(Store store, Map<String, Object> shop) {
        return shop.get("shopName") + " " + shop.get("branchShopName") + " " + shop.get("tags") + " "
                + shop.get("address") + " "
                + names(store.table("preferentialShopClasses"), "shopClass2s", shop.get("_shopClass2Id")) + " "
                + names(store.table("preferentialDistricts"), "businessCircles", shop.get("_businessCircleId"));
    }

    /** "parent child" names of the child with this id (a class2 or a business circle), or "". */
    @SuppressWarnings("unchecked")
    static String names(List<Map<String, Object>> parents, String listKey, Object id) {
        for (Map<String, Object> parent : parents) {
            for (Object child : Store.list(parent, listKey)) {
                if (Store.same(((Map<String, Object>) child).get("id"), id)) {
                    return parent.get("name") + " " + ((Map<String, Object>) child).get("name");
                }
            }
        }
        return "";
    }

    /** One search: the query map of PreferentialHomeFragment / SearchActivity / OtherPreferentialActivity. */
    static class Search {
        final Store store;
        final String key;
        final String type;
        final String class2Id;
        final String circleId;
        final double[] center;
        final Integer radius;
        final String orderBy;
        final String plazaId;
        final int start;
        final int rows;

        Search(Store store, Request req) {
            this.store = store;
            key = emptyToNull(req.query("key"));
            String t = emptyToNull(req.query("shopPreferentialType"));
            type = ALL.equalsIgnoreCase(t) ? null : t;
            class2Id = positive(req.query("shopClass2Id"));
            circleId = positive(req.query("businessCircleId"));
            center = latLon(req.query("latlon"));
            String d = positive(req.query("distance"));
            radius = d == null ? null : Integer.valueOf(d);
            orderBy = emptyToNull(req.query("orderBy"));
            plazaId = positive(req.query("plazaId"));
            start = req.start();
            rows = Math.min(MAX_ROWS, Math.max(1, req.queryInt("rows", 15)));
        }

        /** Whether a shop passes every filter but the one named by skip ("type", "class", "place"). */
        boolean matches(Map<String, Object> shop, String skip) {
            if (key != null && !text(store, shop).contains(key)) {
                return false;
            }
            if (plazaId != null && !Store.same(shop.get("_plazaId"), plazaId)) {
                return false;
            }
            if (!"type".equals(skip) && type != null && offer(shop, type) == null) {
                return false;
            }
            if (!"class".equals(skip) && class2Id != null && !Store.same(shop.get("_shopClass2Id"), class2Id)) {
                return false;
            }
            if (!"place".equals(skip)) {
                if (circleId != null && !Store.same(shop.get("_businessCircleId"), circleId)) {
                    return false;
                }
                if (center != null && radius != null && distance(shop) > radius) {
                    return false;
                }
            }
            return true;
        }

        int distance(Map<String, Object> shop) {
            double[] at = latLon(shop.get("latitude") + "," + shop.get("longitude"));
            if (center == null || at == null) {
                return 0;
            }
            double dLat = Math.toRadians(at[0] - center[0]);
            double dLon = Math.toRadians(at[1] - center[1]);
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(center[0]))
                    * Math.cos(Math.toRadians(at[0])) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
            return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
        }

        Object result() {
            List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> shop : store.table("preferentialShops")) {
                if (matches(shop, null)) {
                    found.add(shop);
                }
            }
            found.sort(comparator());
            List<Object> entries = new ArrayList<Object>();
            for (int i = start; i < Math.min(found.size(), start + rows); i++) {
                entries.add(entry(found.get(i)));
            }
            return Store.map("preferentialShopEntries", entries,
                    "districtFacet", facet("preferentialDistricts", "businessCircles", "businessCircleFacet", "_businessCircleId", "place", "全部商区"),
                    "shopClass1Facet", facet("preferentialShopClasses", "shopClass2s", "shopClass2Facet", "_shopClass2Id", "class", "全部分类"),
                    "preferentialTypeFacet", typeFacet(),
                    "sorts", store.table("preferentialSorts"),
                    "lastPage", start + rows >= found.size());
        }

        Comparator<Map<String, Object>> comparator() {
            String order = orderBy != null ? orderBy : center != null ? "D" : "H";
            Comparator<Map<String, Object>> byHits = Comparator.comparingInt(s -> -number(s.get("hitCnt")).intValue());
            switch (order) {
                case "D":
                    return center == null ? byHits : Comparator.<Map<String, Object>>comparingInt(this::distance).thenComparing(byHits);
                case "S":
                    return Comparator.<Map<String, Object>>comparingDouble(s -> -number(s.get("totalScore")).doubleValue()).thenComparing(byHits);
                case "A":
                    return Comparator.<Map<String, Object>>comparingInt(s -> {
                        int expense = number(s.get("averageExpense")).intValue();
                        return expense > 0 ? expense : Integer.MAX_VALUE;
                    }).thenComparing(byHits);
                default:
                    return byHits;
            }
        }

        /** A PreferentialShopEntry: the current offer (of the filtered type, else the first) and counts. */
        Map<String, Object> entry(Map<String, Object> shop) {
            Map<String, Object> entry = Store.copy(shop);
            entry.put("distance", distance(shop));
            mapabc(shop, entry);
            List<Object> offers = Store.list(shop, "_offers");
            Map<String, Object> current = type != null ? offer(shop, type) : offers.isEmpty() ? null : asMap(offers.get(0));
            Map<String, Object> others = new LinkedHashMap<String, Object>();
            if (current != null) {
                entry.put("currentPreferentialType", current.get("type"));
                entry.put("currentPreferentialId", current.get("id"));
                entry.put("summary", current.get("summary"));
                others.put(String.valueOf(current.get("type")), 0);
                for (Object o : offers) {
                    Map<String, Object> offer = asMap(o);
                    if (offer != current) {
                        String t = String.valueOf(offer.get("type"));
                        others.put(t, others.containsKey(t) ? (Integer) others.get(t) + 1 : 1);
                    }
                }
            }
            entry.put("preferentialInfoCnt", offers.size());
            entry.put("otherPreferentialInfo", others);
            return entry;
        }

        /** Facet of a two-level tree, counted over the shops that pass the other filters. */
        List<Object> facet(String table, String childKey, String facetChildKey, String shopKey, String skip, String allName) {
            List<Map<String, Object>> candidates = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> shop : store.table("preferentialShops")) {
                if (matches(shop, skip)) {
                    candidates.add(shop);
                }
            }
            List<Object> facet = new ArrayList<Object>();
            List<Object> allChildren = new ArrayList<Object>();
            allChildren.add(Store.map("id", 0, "name", allName, "num", candidates.size()));
            facet.add(Store.map("id", 0, "name", allName, "num", candidates.size(), facetChildKey, allChildren));
            for (Map<String, Object> parent : store.table(table)) {
                List<Object> children = new ArrayList<Object>();
                int parentNum = 0;
                for (Object c : Store.list(parent, childKey)) {
                    Map<String, Object> child = asMap(c);
                    int num = 0;
                    for (Map<String, Object> shop : candidates) {
                        if (Store.same(shop.get(shopKey), child.get("id"))) {
                            num++;
                        }
                    }
                    if (num > 0) {
                        children.add(Store.map("id", child.get("id"), "name", child.get("name"), "num", num));
                        parentNum += num;
                    }
                }
                if (parentNum > 0) {
                    facet.add(Store.map("id", parent.get("id"), "name", parent.get("name"), "num", parentNum, facetChildKey, children));
                }
            }
            return facet;
        }

        /** The offer types present among the shops that pass the other filters, after "all". */
        List<Object> typeFacet() {
            List<Object> facet = new ArrayList<Object>();
            for (Map<String, Object> t : store.table("preferentialTypes")) {
                boolean present = ALL.equals(t.get("type"));
                for (Map<String, Object> shop : store.table("preferentialShops")) {
                    present = present || (matches(shop, "type") && offer(shop, String.valueOf(t.get("type"))) != null);
                }
                if (present) {
                    facet.add(t);
                }
            }
            return facet;
        }
    }

    /** The first offer of a type, or null. */
    static Map<String, Object> offer(Map<String, Object> shop, String type) {
        for (Object o : Store.list(shop, "_offers")) {
            if (type.equalsIgnoreCase(String.valueOf(asMap(o).get("type")))) {
                return asMap(o);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object o) {
        return (Map<String, Object>) o;
    }

    static Number number(Object o) {
        return o instanceof Number ? (Number) o : Integer.valueOf(0);
    }

    /** "lat,lon" as numbers, or null when absent or not numbers ("null,null" before a fix). */
    static double[] latLon(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split(",");
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lon = Double.parseDouble(parts[1].trim());
            return lat == 0 && lon == 0 ? null : new double[]{lat, lon};
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String emptyToNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    /** A positive whole number as text, or null. */
    static String positive(String s) {
        try {
            return s != null && Long.parseLong(s.trim()) > 0 ? s.trim() : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
