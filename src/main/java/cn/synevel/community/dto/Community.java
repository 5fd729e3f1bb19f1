/*
 * Carries one community's data as a plain mutable bean: private fields, each with a getter and
 * setter and no logic, so every value is whatever a setter or deserializer last stored. It is
 * Serializable, and toString reflects over the instance fields in short-prefix form, such as
 * Community[tid=1,name=...].
 */
package cn.synevel.community.dto;

import cn.synevel.community.dto.propertymgmt.Room;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class Community implements Serializable {
	/**
	 * Kept at 1, so Java serialization treats changed layouts as compatible: added fields read
	 * back as null, and changed field types fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private Integer tid;
	private String name;
	private String address;
	/**
	 * Coordinates are kept as strings, so callers must parse them before numeric use; null or
	 * non-numeric text is not rejected here.
	 */
	private String lat;
	private String lng;
	private String propertymgmtPhones;
	private String payHint;
	/**
	 * These Boolean wrappers can be null as well as true or false, and unboxing a null one into a
	 * boolean throws NullPointerException.
	 */
	private Boolean yzzxSwitch;
	private Boolean dredgeOnlinePay;
	private Double alipayRate;
	private Double unionpayRate;
	private Double weixinRate;
	/**
	 * The setter keeps the caller's list and the getter returns that same list, so changes on
	 * either side show in both; serializing a Community writes each Room too, which succeeds only
	 * if they are serializable.
	 */
	private List<Room> rooms;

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getPropertymgmtPhones() {
		return propertymgmtPhones;
	}

	public void setPropertymgmtPhones(String propertymgmtPhones) {
		this.propertymgmtPhones = propertymgmtPhones;
	}

	public String getPayHint() {
		return payHint;
	}

	public void setPayHint(String payHint) {
		this.payHint = payHint;
	}

	public Boolean getYzzxSwitch() {
		return yzzxSwitch;
	}

	public void setYzzxSwitch(Boolean yzzxSwitch) {
		this.yzzxSwitch = yzzxSwitch;
	}

	public Boolean getDredgeOnlinePay() {
		return dredgeOnlinePay;
	}

	public void setDredgeOnlinePay(Boolean dredgeOnlinePay) {
		this.dredgeOnlinePay = dredgeOnlinePay;
	}

	public Double getAlipayRate() {
		return alipayRate;
	}

	public void setAlipayRate(Double alipayRate) {
		this.alipayRate = alipayRate;
	}

	public Double getUnionpayRate() {
		return unionpayRate;
	}

	public void setUnionpayRate(Double unionpayRate) {
		this.unionpayRate = unionpayRate;
	}

	public Double getWeixinRate() {
		return weixinRate;
	}

	public void setWeixinRate(Double weixinRate) {
		this.weixinRate = weixinRate;
	}

	public List<Room> getRooms() {
		return rooms;
	}

	public void setRooms(List<Room> rooms) {
		this.rooms = rooms;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
