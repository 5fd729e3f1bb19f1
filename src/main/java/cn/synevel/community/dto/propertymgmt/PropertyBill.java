/*
 * Describes one bill: its type, month string, dates, charge, pay status, meter readings, and the
 * community, building, unit and room it belongs to. Every member is a plain accessor except
 * getUnitPriceYuan, which derives a display string from unitPrice.
 */
package cn.synevel.community.dto.propertymgmt;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PropertyBill implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tid;
	private String type;
	private String billMonth;
	private Date billDate;
	private Integer billCharge;
	private String payStatus;
	/**
	 * usage is stored beside both meter readings and is not derived from them here. A caller that
	 * changes one reading must update usage itself.
	 */
	private Float usage;
	private Float unitPrice;
	private Float priorMeterReading;
	private Float currentMeterReading;
	private Date priorReadDate;
	private Date currentReadDate;
	private String communityName;
	private String buildingNo;
	private String unitNo;
	private String roomNo;

	// 将unitPrice由分格式化为元
	public String getUnitPriceYuan() {
		// The pattern 0.## keeps at least one integer digit and at most two fraction digits, drops
		// trailing zeros and has no grouping. Rounding is DecimalFormat's default half-even, and
		// the decimal sign follows the default locale.
		DecimalFormat df = new DecimalFormat("0.##");
		// A null unitPrice yields 0.0 and so the text 0. Otherwise the float is divided by 100.0
		// as a double: 1250 gives 12.5 and prints 12.5, 5 prints 0.05, and 100 prints 1. Float
		// precision can leave tiny errors that the two-digit rounding hides.
		return df.format(unitPrice == null ? 0.0 : (unitPrice.floatValue() / 100.0));
	}

	public Integer getTid() {
		return tid;
	}

	public void setTid(Integer tid) {
		this.tid = tid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBillMonth() {
		return billMonth;
	}

	public void setBillMonth(String billMonth) {
		this.billMonth = billMonth;
	}

	public Date getBillDate() {
		return billDate;
	}

	public void setBillDate(Date billDate) {
		this.billDate = billDate;
	}

	public Integer getBillCharge() {
		return billCharge;
	}

	public void setBillCharge(Integer billCharge) {
		this.billCharge = billCharge;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public Float getUsage() {
		return usage;
	}

	public void setUsage(Float usage) {
		this.usage = usage;
	}

	public Float getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(Float unitPrice) {
		this.unitPrice = unitPrice;
	}

	public Float getPriorMeterReading() {
		return priorMeterReading;
	}

	public void setPriorMeterReading(Float priorMeterReading) {
		this.priorMeterReading = priorMeterReading;
	}

	public Float getCurrentMeterReading() {
		return currentMeterReading;
	}

	public void setCurrentMeterReading(Float currentMeterReading) {
		this.currentMeterReading = currentMeterReading;
	}

	public Date getPriorReadDate() {
		return priorReadDate;
	}

	public void setPriorReadDate(Date priorReadDate) {
		this.priorReadDate = priorReadDate;
	}

	public Date getCurrentReadDate() {
		return currentReadDate;
	}

	public void setCurrentReadDate(Date currentReadDate) {
		this.currentReadDate = currentReadDate;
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

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
