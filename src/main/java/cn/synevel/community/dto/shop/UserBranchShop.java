/*
 * Describes one branch shop: its tid, branchId, cat2Id, name, address, phone, opening days and
 * hours, and an introduction. Unlike most shop classes here it does not implement Serializable,
 * and toString prints every field by reflection.
 */
package cn.synevel.community.dto.shop;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class UserBranchShop {
	/**
	 * tid and branchId are Long while cat2Id is Integer, so values taken from other classes may
	 * need widening or narrowing when copied in.
	 */
	private Long tid;
	private Long branchId;
	private Integer cat2Id;
	private String name;
	private String address;
	private String phone;
	/**
	 * openDays and openHours are plain strings stored as given, with no parsing here.
	 */
	private String openDays;
	private String openHours;
	private String introduction;

	public Long getTid() {
		return tid;
	}

	public void setTid(Long tid) {
		this.tid = tid;
	}

	public Long getBranchId() {
		return branchId;
	}

	public void setBranchId(Long branchId) {
		this.branchId = branchId;
	}

	public Integer getCat2Id() {
		return cat2Id;
	}

	public void setCat2Id(Integer cat2Id) {
		this.cat2Id = cat2Id;
	}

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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getOpenDays() {
		return openDays;
	}

	public void setOpenDays(String openDays) {
		this.openDays = openDays;
	}

	public String getOpenHours() {
		return openHours;
	}

	public void setOpenHours(String openHours) {
		this.openHours = openHours;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
