/*
 * Event carrying the shipping address a user picked; the address is set once in the constructor
 * and exposed only through a getter.
 */
package cn.synevel.community.android.core.eventbus;

import cn.synevel.community.dto.user.ShippingAddress;

public class ShippingAddressSelectEvent {
    private ShippingAddress shippingAddress;

    public ShippingAddressSelectEvent(ShippingAddress shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public ShippingAddress getShippingAddress() {
        return shippingAddress;
    }
}
