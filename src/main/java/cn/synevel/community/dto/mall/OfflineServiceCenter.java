/*
 * Holds a service center's id, name, address, phone and serviceTime, each a nullable field that is
 * set and read through plain accessors with no parsing.
 */
package cn.synevel.community.dto.mall;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class OfflineServiceCenter {
	private Long tid;
	private String name;
	private String address;
	private String phone;
	/**
	 * serviceTime is free text rather than a parsed time range, so it can only be shown or
	 * compared as a string.
	 */
	private String serviceTime;

	public Long getTid() {
		return tid;
	}

	public void setTid(Long tid) {
		this.tid = tid;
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

	public String getServiceTime() {
		return serviceTime;
	}

	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
