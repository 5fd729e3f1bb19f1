/*
 * Serializable request for creating an item order: one shipping address, the goods grouped per
 * store as StoreOrderSku entries, a pay type string and a point count. Nothing is validated here,
 * and each getter returns what was set, including null.
 */
package cn.synevel.community.dto.pay;

import cn.synevel.community.dto.user.ShippingAddress;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CreateItemOrderRequest implements Serializable{

	private static final long serialVersionUID = 7702902369682251255L;
	
	private ShippingAddress shippingAddress;
	private List<StoreOrderSku> storeOrderSkus;
	private String payType;
	/**
	 * Primitive int, so a request that never sets it carries 0 points rather than null.
	 */
	private int pointNum;

	
	

	

	public ShippingAddress getShippingAddress() {
		return shippingAddress;
	}

	public void setShippingAddress(ShippingAddress shippingAddress) {
		this.shippingAddress = shippingAddress;
	}

	/**
	 * Returns the stored list reference, so changes made through it show up in this request and in
	 * its toString.
	 */
	public List<StoreOrderSku> getStoreOrderSkus() {
		return storeOrderSkus;
	}

	public void setStoreOrderSkus(List<StoreOrderSku> storeOrderSkus) {
		this.storeOrderSkus = storeOrderSkus;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public int getPointNum() {
		return pointNum;
	}

	public void setPointNum(int pointNum) {
		this.pointNum = pointNum;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
	
	

	
}
