/*
 * Holds one coupon tied to a store: its tid, storeId and storeName, a charge, a minimum order
 * charge, a limit description, and a start and end date.
 */
package cn.synevel.community.dto.user;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CmCoupon {
	private Long tid;
	private Integer storeId;
	private String storeName;
	/**
	 * charge and orderMinCharge are Integers stored as given. Nothing here compares them or
	 * rejects null or negative values.
	 */
	private Integer charge;
	private Integer orderMinCharge;
	private String limitDesc;
	/**
	 * The getters return the same mutable Date objects, so callers that change a returned date
	 * change the coupon too.
	 */
	private Date startDate;
	private Date endDate;

	public Long getTid() {
		return tid;
	}

	public void setTid(Long tid) {
		this.tid = tid;
	}

	public Integer getStoreId() {
		return storeId;
	}

	public void setStoreId(Integer storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public Integer getCharge() {
		return charge;
	}

	public void setCharge(Integer charge) {
		this.charge = charge;
	}

	public Integer getOrderMinCharge() {
		return orderMinCharge;
	}

	public void setOrderMinCharge(Integer orderMinCharge) {
		this.orderMinCharge = orderMinCharge;
	}

	public String getLimitDesc() {
		return limitDesc;
	}

	public void setLimitDesc(String limitDesc) {
		this.limitDesc = limitDesc;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
