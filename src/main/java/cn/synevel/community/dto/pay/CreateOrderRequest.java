/*
 * Serializable bean holding an orderType string and a list of OrderProduct entries, each an id and
 * a quantity.
 */
package cn.synevel.community.dto.pay;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CreateOrderRequest implements Serializable {
	private static final long serialVersionUID = 1L;
	private String orderType;
	/**
	 * Serializing this object writes the whole products list, which works because OrderProduct is
	 * Serializable, provided the list implementation is too.
	 */
	private List<OrderProduct> products;

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public List<OrderProduct> getProducts() {
		return products;
	}

	public void setProducts(List<OrderProduct> products) {
		this.products = products;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
