/*
 * Mutable bean describing one branch shop: its address, contact, paths, descriptive text, two
 * coordinate pairs, version and links to a shop id and a business circle id. Every accessor reads
 * or writes its field directly except getPhone, which trims on the way out. toString dumps every
 * field for logging.
 */
package cn.synevel.smartphonegw.dto;

import org.apache.commons.lang3.StringUtils;

public class BranchShop {
	
	private Long id;
    
    private String address;
    
    private String dmPath;
    
    private String mobileDmPath;
    
    private String introduction;
    
    /**
     * Coordinates are kept as text, so nothing here parses them or checks their range; whatever
     * string is set is returned unchanged.
     */
    private String latitude;
    
    private String longitude;
    
    /**
     * A second coordinate pair stored next to latitude/longitude; the class never converts between
     * the two pairs or keeps them in step.
     */
    private String latitudeMapabc; 
    
    private String longitudeMapabc;
    
    private String name;
    
    private String phone;
    
    /**
     * Boxed Integer, null when unset; the class itself never compares or increments it.
     */
    private Integer version;
    
    private Long  shopId;
    
    /**
     * A Short holds at most 32767, so a caller narrowing a larger int into it will see the value
     * wrap.
     */
    private Short averageExpense;
    
    private String businessTime;
    
    private String tags;
    
    private String trafficRoute;
    
    private String dianpingDesc;
    
    /**
     * Held as a bare id rather than an object, so resolving it is left to whoever reads the bean.
     */
    private Long businessCircleId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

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



	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDmPath() {
		return dmPath;
	}

	public void setDmPath(String dmPath) {
		this.dmPath = dmPath;
	}

	public String getMobileDmPath() {
		return mobileDmPath;
	}

	public void setMobileDmPath(String mobileDmPath) {
		this.mobileDmPath = mobileDmPath;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * StringUtils.trim removes leading and trailing characters with code 32 or below and passes
	 * null through as null; for example "  021-1234 " comes back as "021-1234". The field itself
	 * keeps the untrimmed text.
	 */
	public String getPhone() {
		return StringUtils.trim(phone);
	}

	/**
	 * Stores the value exactly as given; trimming happens only when it is read through getPhone.
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public Long getShopId() {
		return shopId;
	}

	public void setShopId(Long shopId) {
		this.shopId = shopId;
	}

	public Short getAverageExpense() {
		return averageExpense;
	}

	public void setAverageExpense(Short averageExpense) {
		this.averageExpense = averageExpense;
	}

	public String getBusinessTime() {
		return businessTime;
	}

	public void setBusinessTime(String businessTime) {
		this.businessTime = businessTime;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getTrafficRoute() {
		return trafficRoute;
	}

	public void setTrafficRoute(String trafficRoute) {
		this.trafficRoute = trafficRoute;
	}

	public String getDianpingDesc() {
		return dianpingDesc;
	}

	public void setDianpingDesc(String dianpingDesc) {
		this.dianpingDesc = dianpingDesc;
	}

	public Long getBusinessCircleId() {
		return businessCircleId;
	}

	public void setBusinessCircleId(Long businessCircleId) {
		this.businessCircleId = businessCircleId;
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
		// Reads the phone field directly rather than calling getPhone, so logged output shows any
		// surrounding whitespace that the getter would strip.
		return "BranchShop [id=" + id + ", address=" + address + ", dmPath="
				+ dmPath + ", mobileDmPath=" + mobileDmPath
				+ ", introduction=" + introduction + ", latitude=" + latitude
				+ ", longitude=" + longitude + ", latitudeMapabc="
				+ latitudeMapabc + ", longitudeMapabc=" + longitudeMapabc
				+ ", name=" + name + ", phone=" + phone + ", version="
				+ version + ", shopId=" + shopId + ", averageExpense="
				+ averageExpense + ", businessTime=" + businessTime + ", tags="
				+ tags + ", trafficRoute=" + trafficRoute + ", dianpingDesc="
				+ dianpingDesc + ", businessCircleId=" + businessCircleId + "]";
	}
    
    
}
