/*
 * A category holding only a String tid and a name, serializable and printed by reflection.
 */
package cn.synevel.community.dto.shop;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ShopCat2 implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * tid is a String here, unlike the Integer or Long tid fields of most other classes in these
	 * packages.
	 */
	private String tid;
	private String name;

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

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
