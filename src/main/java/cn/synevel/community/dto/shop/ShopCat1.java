/*
 * A category holding a String tid, a name, an icon string and its list of ShopCat2 children. It is
 * serializable along with those children.
 */
package cn.synevel.community.dto.shop;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ShopCat1 implements Serializable {
	private static final long serialVersionUID = 1L;
	private String tid;
	private String name;
	private String icon;
	/**
	 * ShopCat2 also implements Serializable, so the whole category tree serializes when the list
	 * implementation does. The list is null until setShopCat2s is called.
	 */
	private List<ShopCat2> shopCat2s;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public List<ShopCat2> getShopCat2s() {
		return shopCat2s;
	}

	public void setShopCat2s(List<ShopCat2> shopCat2s) {
		this.shopCat2s = shopCat2s;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
