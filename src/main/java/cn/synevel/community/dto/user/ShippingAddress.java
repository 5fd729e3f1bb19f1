/*
 * Holds one shipping address as a serializable value: recipient name and phone, community id and
 * name, building, unit and room numbers, a combined room string and a default flag.
 */
package cn.synevel.community.dto.user;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ShippingAddress implements Serializable {
	/**
	 * Every field type is Long, String, Integer or Boolean, each of them Serializable.
	 */
	private static final long serialVersionUID = 1L;
	private Long tid;
	private String name;
	private String phone;
	private Integer communityId;
	private String communityName;
	private String buildingNo;
	private String unitNo;
	private String roomNo;
	/**
	 * roomFullNo is stored separately from buildingNo, unitNo and roomNo. Nothing here builds it
	 * from them, so callers must keep them consistent.
	 */
	private String roomFullNo;
	/**
	 * Boxed Boolean, so it can be null as well as true or false. The accessor pair
	 * getIsDefault/setIsDefault gives a bean property named isDefault rather than default.
	 */
	private Boolean isDefault;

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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Integer getCommunityId() {
		return communityId;
	}

	public void setCommunityId(Integer communityId) {
		this.communityId = communityId;
	}

	public String getCommunityName() {
		return communityName;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

	public String getBuildingNo() {
		return buildingNo;
	}

	public void setBuildingNo(String buildingNo) {
		this.buildingNo = buildingNo;
	}

	public String getUnitNo() {
		return unitNo;
	}

	public void setUnitNo(String unitNo) {
		this.unitNo = unitNo;
	}

	public String getRoomNo() {
		return roomNo;
	}

	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}

	public String getRoomFullNo() {
		return roomFullNo;
	}

	public void setRoomFullNo(String roomFullNo) {
		this.roomFullNo = roomFullNo;
	}

	public Boolean getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
