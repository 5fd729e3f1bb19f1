/*
 * Plain mutable holder for a user's coupon record. It carries the coupon's id and how and when it
 * was obtained and used, plus a point value, an id named tid and a list of CmCoupon objects. Each
 * accessor reads or writes one field directly, with no checks.
 */
package cn.synevel.community.dto.user;

import java.util.Date;
import java.util.List;

public class Property {
	private Long userId;
	private Long cmCouponId;
	/**
	 * Boxed Boolean, so it is null until set; unboxing a null result of getUsed() into a boolean
	 * throws NullPointerException.
	 */
	private Boolean used;
	private String gotChannel;
	private Date gotDate;
	private Date usedDate;
	private Long usedOrderId;
	/**
	 * Boxed Integer, so an unset point reads back as null rather than 0.
	 */
	private Integer point;
    private Long tid;
    /**
     * The getter and setter hand over this same List reference, so changes made through either
     * side show up in the other.
     */
    private List<CmCoupon> cmCoupons;
	
	public Integer getPoint() {
		return point;
	}
	public void setPoint(Integer point) {
		this.point = point;
	}
	public Long getTid() {
		return tid;
	}
	public void setTid(Long tid) {
		this.tid = tid;
	}
	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public Long getCmCouponId() {
		return cmCouponId;
	}
	public void setCmCouponId(Long cmCouponId) {
		this.cmCouponId = cmCouponId;
	}
	public Boolean getUsed() {
		return used;
	}
	public void setUsed(Boolean used) {
		this.used = used;
	}
	public Date getGotDate() {
		return gotDate;
	}
	public void setGotDate(Date gotDate) {
		this.gotDate = gotDate;
	}
	public Date getUsedDate() {
		return usedDate;
	}
	public void setUsedDate(Date usedDate) {
		this.usedDate = usedDate;
	}
	public Long getUsedOrderId() {
		return usedOrderId;
	}
	public void setUsedOrderId(Long usedOrderId) {
		this.usedOrderId = usedOrderId;
	}
	public String getGotChannel() {
		return gotChannel;
	}
	public void setGotChannel(String gotChannel) {
		this.gotChannel = gotChannel;
	}
	public List<CmCoupon> getCmCoupons() {
		return cmCoupons;
	}
	public void setCmCoupons(List<CmCoupon> cmCoupons) {
		this.cmCoupons = cmCoupons;
	}
    
}
