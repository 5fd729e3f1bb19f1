/*
 * Describes one branch of a plaza: its own id and the plazaId value, address, weekday and
 * vacation-day opening hours, two coordinate pairs, phone, route text, a distance and the plaza
 * name. Values are set and read through getters and setters, and the only processing is in
 * getPhone, which trims the stored number. Coordinates and hours are kept as Strings, so no
 * parsing or range checks happen here.
 */
package cn.synevel.smartphonegw.dto.promotion.plaza;

import org.apache.commons.lang3.StringUtils;

public class BranchPlaza {
	private Long id;
	private Long plazaId;
	// 地址
	private String address;
	// 营业开始时间
	private String businessStartTime;
	// 营业结束时间
	private String businessEndTime;
	/**
	 * Vacation-day hours are held apart from businessStartTime and businessEndTime; no code here
	 * falls back from one pair to the other when one is empty.
	 */
	private String businessStartTimeInVacationDay;
	private String businessEndTimeInVacationDay;
	// 纬度
	private String latitude;
	// 经度
	private String longitude;
	// mapabc的纬度
	private String latitudeMapabc;
	// mapabc的经度
	private String longitudeMapabc;
	private String name;
	// 电话
	private String phone;
	// 交通路线
	private String trafficRoute;
	//距离
	private Integer distance;
	//广场名称
	private String plazaName;
	/**
	 * Integer, so null when no distance was set; this class fixes no unit for it.
	 */
	public Integer getDistance() {
		return distance;
	}

	public void setDistance(Integer distance) {
		this.distance = distance;
	}

	public String getPlazaName() {
		return plazaName;
	}

	public void setPlazaName(String plazaName) {
		this.plazaName = plazaName;
	}

	/**
	 * The Mapabc pair is stored separately from latitude and longitude; nothing converts between
	 * the two sets, so the caller must fill each one.
	 */
	public String getLatitudeMapabc() {
		return latitudeMapabc;
	}

	public String getLongitudeMapabc() {
		return longitudeMapabc;
	}

	public void setLatitudeMapabc(String latitudeMapabc) {
		this.latitudeMapabc = latitudeMapabc;
	}

	public void setLongitudeMapabc(String longitudeMapabc) {
		this.longitudeMapabc = longitudeMapabc;
	}

	public Long getId() {
		return id;
	}

	public String getAddress() {
		return address;
	}

	public String getBusinessStartTime() {
		return businessStartTime;
	}

	public String getBusinessEndTime() {
		return businessEndTime;
	}

	public String getName() {
		return name;
	}

	/**
	 * StringUtils.trim strips leading and trailing spaces and control characters and returns null
	 * for null, so a stored "  12345 " comes back as "12345".
	 */
	public String getPhone() {
		return StringUtils.trim(phone);
	}

	public String getTrafficRoute() {
		return trafficRoute;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBusinessStartTime(String businessStartTime) {
		this.businessStartTime = businessStartTime;
	}

	public void setBusinessEndTime(String businessEndTime) {
		this.businessEndTime = businessEndTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Stores the value as given; trimming happens only on read, so the field itself may still hold
	 * spaces.
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setTrafficRoute(String trafficRoute) {
		this.trafficRoute = trafficRoute;
	}

	public String getBusinessStartTimeInVacationDay() {
		return businessStartTimeInVacationDay;
	}

	public String getBusinessEndTimeInVacationDay() {
		return businessEndTimeInVacationDay;
	}

	public void setBusinessStartTimeInVacationDay(String businessStartTimeInVacationDay) {
		this.businessStartTimeInVacationDay = businessStartTimeInVacationDay;
	}

	public void setBusinessEndTimeInVacationDay(String businessEndTimeInVacationDay) {
		this.businessEndTimeInVacationDay = businessEndTimeInVacationDay;
	}

	public Long getPlazaId() {
		return plazaId;
	}

	public void setPlazaId(Long plazaId) {
		this.plazaId = plazaId;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		// Prints the raw phone field, not the trimmed getter value, so surrounding spaces show up
		// here.
		return "BranchPlaza [id=" + id + ", plazaId=" + plazaId + ", address=" + address + ", businessStartTime=" + businessStartTime + ", businessEndTime=" + businessEndTime
		         + ", businessStartTimeInVacationDay=" + businessStartTimeInVacationDay + ", businessEndTimeInVacationDay=" + businessEndTimeInVacationDay + ", latitude=" + latitude
		         + ", longitude=" + longitude + ", latitudeMapabc=" + latitudeMapabc + ", longitudeMapabc=" + longitudeMapabc + ", name=" + name + ", phone=" + phone + ", trafficRoute="
		         + trafficRoute + ", distance=" + distance + ", plazaName=" + plazaName + "]";
	}

}
