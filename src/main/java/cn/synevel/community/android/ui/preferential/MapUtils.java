/*
 * Converts shop lists from two server DTO types into this package's BranchPlaza objects, which the
 * groupon screen passes to the map and branch-list screens. Both methods keep the input order and
 * return a new list that is empty for null or empty input. Both copy the plain fields directly and
 * copy each coordinate field only when it is non-empty.
 */
package cn.synevel.community.android.ui.preferential;

import android.text.TextUtils;

import cn.synevel.smartphonegw.dto.BranchShop;

import java.util.ArrayList;
import java.util.List;

public class MapUtils {

    /**
     * Each BranchShop becomes one BranchPlaza with its name, address, phone and traffic route
     * copied as is. A null element in the list would throw.
     */
    public static ArrayList<BranchPlaza> buildMapArguments(List<BranchShop> grouponShops) {
        final ArrayList<BranchPlaza> result = new ArrayList<BranchPlaza>();
        if (grouponShops != null && grouponShops.size() > 0) {
            for (int index = 0; index < grouponShops.size(); index++) {
                BranchShop grouponShop = grouponShops.get(index);
                final String name = grouponShop.getName();
                BranchPlaza plaza = new BranchPlaza();
                plaza.setName(name);
                plaza.setAddress(grouponShop.getAddress());
                plaza.setPhone(grouponShop.getPhone());
                plaza.setTrafficRoute(grouponShop.getTrafficRoute());
                String latitude = grouponShop.getLatitude();
                // An empty or null coordinate is skipped, leaving that field unset on the new
                // plaza.
                if (!TextUtils.isEmpty(latitude)) {
                    plaza.setLatitude(latitude);
                }
                String longitude = grouponShop.getLongitude();
                if (!TextUtils.isEmpty(longitude)) {
                    plaza.setLongitude(longitude);
                }
                // The mapabc pair is checked separately from the plain pair, so a shop with only
                // mapabc values gets only those on its plaza.
                String latitude_mapabc = grouponShop.getLatitudeMapabc();
                if (!TextUtils.isEmpty(latitude_mapabc)) {
                    plaza.setLatitudeMapabc(latitude_mapabc);
                }
                String longitude_mapabc = grouponShop.getLongitudeMapabc();
                if (!TextUtils.isEmpty(longitude_mapabc)) {
                    plaza.setLongitudeMapabc(longitude_mapabc);
                }
                result.add(plaza);
            }
        }

        return result;
    }

    /**
     * Does the same conversion for the promotion DTO that shares the simple name BranchPlaza,
     * which is why that type is fully qualified. Phone is not copied here.
     */
    public static ArrayList<BranchPlaza> buildMapArgumentsFromDTO(List<cn.synevel.smartphonegw.dto.promotion.plaza.BranchPlaza> grouponShops) {
        final ArrayList<BranchPlaza> result = new ArrayList<BranchPlaza>();
        if (grouponShops != null && grouponShops.size() > 0) {
            for (int index = 0; index < grouponShops.size(); index++) {
                cn.synevel.smartphonegw.dto.promotion.plaza.BranchPlaza grouponShop = grouponShops.get(index);
                final String name = grouponShop.getName();
                BranchPlaza plaza = new BranchPlaza();
                plaza.setName(name);
                plaza.setAddress(grouponShop.getAddress());
                plaza.setTrafficRoute(grouponShop.getTrafficRoute());
                String latitude = grouponShop.getLatitude();
                if (!TextUtils.isEmpty(latitude)) {
                    plaza.setLatitude(latitude);
                }
                String longitude = grouponShop.getLongitude();
                if (!TextUtils.isEmpty(longitude)) {
                    plaza.setLongitude(longitude);
                }
                String latitude_mapabc = grouponShop.getLatitudeMapabc();
                if (!TextUtils.isEmpty(latitude_mapabc)) {
                    plaza.setLatitudeMapabc(latitude_mapabc);
                }
                String longitude_mapabc = grouponShop.getLongitudeMapabc();
                // As in the other method, each of the four coordinates is checked on its own, so a
                // partial set, such as a latitude without a longitude, is copied partially.
                if (!TextUtils.isEmpty(longitude_mapabc)) {
                    plaza.setLongitudeMapabc(longitude_mapabc);
                }
                result.add(plaza);
            }
        }

        return result;
    }
}
