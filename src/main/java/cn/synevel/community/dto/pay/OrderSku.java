/*
 * Serializable triple of a SKU id, a quantity and a shopping cart id, all nullable wrappers with
 * plain accessors.
 */
package cn.synevel.community.dto.pay;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class OrderSku implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long skuId;
	private Integer num;
	/**
	 * Named shoppingCartId here, while ItemsInCart names its Long shoppingCartTid, so copying
	 * between the two classes by property name misses this value and needs an explicit assignment.
	 */
	private Long shoppingCartId;

	public Long getSkuId() {
		return skuId;
	}

	public void setSkuId(Long skuId) {
		this.skuId = skuId;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public Long getShoppingCartId() {
		return shoppingCartId;
	}

	public void setShoppingCartId(Long shoppingCartId) {
		this.shoppingCartId = shoppingCartId;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
