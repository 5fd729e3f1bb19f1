/*
 * Serializable pair of a Long productId and an Integer quantity, the element type of
 * CreateOrderRequest.products.
 */
package cn.synevel.community.dto.pay;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class OrderProduct implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long productId;
	/**
	 * quantity accepts null, zero or negative values, and no check happens here.
	 */
	private Integer quantity;

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
