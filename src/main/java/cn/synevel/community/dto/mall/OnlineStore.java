/*
 * Serializable bean describing an online store: an id, a name, a phone, a supportPhoneBuy flag,
 * phone service start and end times, and a list of community strings, each with a getter and
 * setter.
 */
package cn.synevel.community.dto.mall;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class OnlineStore implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tid;
	private String name;
	private String phone;
	/**
	 * A Boolean, so null is a third state beside true and false; a test such as if
	 * (getSupportPhoneBuy()) throws NullPointerException when it is null.
	 */
	private Boolean supportPhoneBuy;
	/**
	 * Start and end times are separate strings; nothing here parses them or checks that the start
	 * comes before the end.
	 */
	private String phoneServiceStartTime;
	private String phoneServiceEndTime;
	private List<String> communities;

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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Boolean getSupportPhoneBuy() {
		return supportPhoneBuy;
	}

	public void setSupportPhoneBuy(Boolean supportPhoneBuy) {
		this.supportPhoneBuy = supportPhoneBuy;
	}

	public String getPhoneServiceStartTime() {
		return phoneServiceStartTime;
	}

	public void setPhoneServiceStartTime(String phoneServiceStartTime) {
		this.phoneServiceStartTime = phoneServiceStartTime;
	}

	public String getPhoneServiceEndTime() {
		return phoneServiceEndTime;
	}

	public void setPhoneServiceEndTime(String phoneServiceEndTime) {
		this.phoneServiceEndTime = phoneServiceEndTime;
	}

	public List<String> getCommunities() {
		return communities;
	}

	public void setCommunities(List<String> communities) {
		this.communities = communities;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
