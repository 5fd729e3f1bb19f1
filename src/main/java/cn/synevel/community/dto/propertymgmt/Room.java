/*
 * Describes one room by building, unit and room number strings, a role string and the list of
 * users tied to it, all filled through setters.
 */
package cn.synevel.community.dto.propertymgmt;

import cn.synevel.community.dto.user.User;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class Room implements Serializable {
	/**
	 * The fields are Integer, String and a List of User, and User itself implements Serializable.
	 * A Room therefore serializes whole when the list implementation is serializable, as ArrayList
	 * is.
	 */
	private static final long serialVersionUID = 1L;
	private Integer tid;
	private String buildingNo;
	private String unitNo;
	private String roomNo;
	private String role;
	private List<User> userList;

	public Integer getTid() {
		return tid;
	}

	public void setTid(Integer tid) {
		this.tid = tid;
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

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public List<User> getUserList() {
		return userList;
	}

	public void setUserList(List<User> userList) {
		this.userList = userList;
	}

	/**
	 * userList prints through each User's reflection toString, so the output nests the full user
	 * fields.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
