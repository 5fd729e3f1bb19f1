/*
 * Holds a shortcut's name, icon and target strings as a serializable value with plain accessors.
 */
package cn.synevel.community.dto.shop;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ShopShortcut implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String icon;
	/**
	 * target is stored as free text. Nothing here checks its form, so whatever the caller sets is
	 * handed back unchanged.
	 */
	private String target;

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

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
