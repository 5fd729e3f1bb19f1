/*
 * Groups an order id, a SKU id and a reason string as nullable fields with plain accessors;
 * without a toString override, printing it shows only the class name and hash.
 */
package cn.synevel.community.dto.mall;

public class ApplyRefundRequest {
	private Long orderId;
	private Long skuId;
	private String reason;

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Long getSkuId() {
		return skuId;
	}

	public void setSkuId(Long skuId) {
		this.skuId = skuId;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
