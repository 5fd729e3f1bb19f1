/*
 * Carries a list of category names alongside a list of PublicPhone entries.
 */
package cn.synevel.community.dto.other;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PublicPhoneResponse {
	/**
	 * The two lists are independent: nothing here keeps categoryNames in step with the
	 * categoryName values in publicPhones, and either list may be null.
	 */
	private List<String> categoryNames;
	private List<PublicPhone> publicPhones;

	public List<String> getCategoryNames() {
		return categoryNames;
	}

	public void setCategoryNames(List<String> categoryNames) {
		this.categoryNames = categoryNames;
	}

	public List<PublicPhone> getPublicPhones() {
		return publicPhones;
	}

	public void setPublicPhones(List<PublicPhone> publicPhones) {
		this.publicPhones = publicPhones;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
