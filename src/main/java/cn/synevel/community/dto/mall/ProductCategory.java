/*
 * Holds a category's Integer tid, name, icon path and a feature string, with plain accessors and a
 * reflective toString.
 */
package cn.synevel.community.dto.mall;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ProductCategory {
	private Integer tid;
	private String name;
	private String iconPath;
	/**
	 * feature is an unconstrained String, and any meaning its values carry is assigned outside
	 * this class.
	 */
	private String feature;

	public Integer getTid() {
		return tid;
	}

	public void setTid(Integer tid) {
		this.tid = tid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
