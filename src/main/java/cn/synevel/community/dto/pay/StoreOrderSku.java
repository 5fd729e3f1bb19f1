/*
 * Holds one store's portion of an order, as an element of CreateItemOrderRequest's storeOrderSkus
 * list. It stores the store id, the OrderSku lines bought there, a coupon id, a point value, a
 * delivery type, an offline service center id, a buyer message and a delivery start time. It has
 * no logic; primitive fields read 0 when unset while boxed fields read null.
 */
package cn.synevel.community.dto.pay;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class StoreOrderSku implements Serializable {

	private static final long serialVersionUID = 6746812712792973357L;
	
	/**
	 * Primitive long, so a missing coupon reads as 0 and can never be null.
	 */
	private long couponId;
	/**
	 * Because the field itself is named getPoint, its bean accessors become getGetPoint and
	 * setGetPoint.
	 */
	private int getPoint;
	private int storeId;
	private List<OrderSku> orderSkus;
	/**
	 * Boxed so null can mark that no delivery type was given; no allowed values are checked here.
	 */
	private Integer deliverType;
	private Long offlineServiceCenterId;
	private String buyerMessage;
	private Date startDeliverTime;
	
	
	public long getCouponId() {
		return couponId;
	}
	
	public void setCouponId(long couponId) {
		this.couponId = couponId;
	}
	
	public int getGetPoint() {
		return getPoint;
	}
	
	public void setGetPoint(int getPoint) {
		this.getPoint = getPoint;
	}
	
	public int getStoreId() {
		return storeId;
	}
	
	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}


	public List<OrderSku> getOrderSkus() {
		return orderSkus;
	}

	public void setOrderSkus(List<OrderSku> orderSkus) {
		this.orderSkus = orderSkus;
	}

	public Integer getDeliverType() {
		return deliverType;
	}

	public void setDeliverType(Integer deliverType) {
		this.deliverType = deliverType;
	}

	public Long getOfflineServiceCenterId() {
		return offlineServiceCenterId;
	}

	public void setOfflineServiceCenterId(Long offlineServiceCenterId) {
		this.offlineServiceCenterId = offlineServiceCenterId;
	}

	public String getBuyerMessage() {
		return buyerMessage;
	}

	public void setBuyerMessage(String buyerMessage) {
		this.buyerMessage = buyerMessage;
	}

	/**
	 * Returns the stored Date object itself, so mutating it changes this entry.
	 */
	public Date getStartDeliverTime() {
		return startDeliverTime;
	}

	public void setStartDeliverTime(Date startDeliverTime) {
		this.startDeliverTime = startDeliverTime;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
	
}
