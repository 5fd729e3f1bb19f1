/*
 * Holds one entry's name, address, phones and categoryName strings, with plain accessors.
 */
package cn.synevel.community.dto.other;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PublicPhone {
	private String name;
	private String address;
	/**
	 * All numbers share this one String field, and this class defines no separator and does no
	 * parsing.
	 */
	private String phones;
	/**
	 * categoryName ties an entry to a category by text alone; it matches
	 * PublicPhoneResponse.categoryNames only when the strings are equal, and nothing checks that.
	 */
	private String categoryName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhones() {
		return phones;
	}

	public void setPhones(String phones) {
		this.phones = phones;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
