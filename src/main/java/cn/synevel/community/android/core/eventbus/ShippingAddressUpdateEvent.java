package cn.synevel.community.android.core.eventbus;

/**
 * 收货地址更新时
 */
public class ShippingAddressUpdateEvent {
}
