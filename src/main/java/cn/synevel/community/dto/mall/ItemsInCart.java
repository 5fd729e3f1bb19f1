/*
 * Holds a SKU id, a quantity and a shopping cart tid as nullable wrappers, with accessors and a
 * reflective toString.
 */
package cn.synevel.community.dto.mall;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ItemsInCart {
	private Long skuId;
	/**
	 * num is an Integer, so zero, negatives and null all pass through unchecked.
	 */
	private Integer num;
	private Long shoppingCartTid;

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

	public Long getShoppingCartTid() {
		return shoppingCartTid;
	}

	public void setShoppingCartTid(Long shoppingCartTid) {
		this.shoppingCartTid = shoppingCartTid;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
