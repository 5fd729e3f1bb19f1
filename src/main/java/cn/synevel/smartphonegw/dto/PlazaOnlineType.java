package cn.synevel.smartphonegw.dto;

/**
 * How a plaza is offered: shop only, or e-shop.
 */
public enum PlazaOnlineType {

    S(),// Shop Only

    E(),// E-Shop
}
