/*
 * Monthly utility bill for one user, as a serializable bean. For each of water, electricity and
 * gas it keeps a usage, a charge, a bill tid and a pay date, all for the month named by billMonth,
 * plus an optional RoomBill list. Every field is an object type, so null means absent, and no
 * member compares or sums these values.
 */
package cn.synevel.community.dto.propertymgmt;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class Bill implements Serializable {
	private static final long serialVersionUID = -6220100449020269984L;

	
	/**
	 * A plain String that is never parsed; zero-padded values in the form shown sort as strings in
	 * month order, e.g. "2014-04" before "2014-11".
	 */
	private String billMonth; //如2014-04

	private Float waterUsage; //该用户上月用水量
	
	private Float waterCharge; //该用户上月水费缴费
	
	/**
	 * Each utility repeats the same usage, charge and bill tid triple; its pay date is declared
	 * separately below.
	 */
	private Integer waterBillTid;
	
	private Float electricityUsage; //该用户上月用电量
	
	private Float electricityCharge; //该用户上月用电缴费
	
	private Integer electricityBillTid;
	
	private Float gasUsage; //该用户上月用气量
	
	private Float gasCharge; //该用户上月用气缴费
	
	private Integer gasBillTid;
	
	/**
	 * Dates are stored and returned by reference, so mutating a returned Date changes this bill.
	 */
	private Date waterPayDate;
	private Date electricityPayDate;
	private Date gasPayDate;

	/**
	 * Starts as null, so getRoomBillList returns null until a list is set; it never creates an
	 * empty list.
	 */
	private List<RoomBill> roomBillList = null;
	
	public List<RoomBill> getRoomBillList() {
		return roomBillList;
	}

	public void setRoomBillList(List<RoomBill> roomBillList) {
		this.roomBillList = roomBillList;
	}

	public String getBillMonth() {
		return billMonth;
	}

	public void setBillMonth(String billMonth) {
		this.billMonth = billMonth;
	}

	public Date getWaterPayDate() {
		return waterPayDate;
	}

	public void setWaterPayDate(Date waterPayDate) {
		this.waterPayDate = waterPayDate;
	}

	public Float getWaterUsage() {
		return waterUsage;
	}

	public void setWaterUsage(Float waterUsage) {
		this.waterUsage = waterUsage;
	}

	public Float getWaterCharge() {
		return waterCharge;
	}

	public void setWaterCharge(Float waterCharge) {
		this.waterCharge = waterCharge;
	}

	public Integer getWaterBillTid() {
		return waterBillTid;
	}

	public void setWaterBillTid(Integer waterBillTid) {
		this.waterBillTid = waterBillTid;
	}

	public Date getElectricityPayDate() {
		return electricityPayDate;
	}

	public void setElectricityPayDate(Date electricityPayDate) {
		this.electricityPayDate = electricityPayDate;
	}

	public Float getElectricityUsage() {
		return electricityUsage;
	}

	public void setElectricityUsage(Float electricityUsage) {
		this.electricityUsage = electricityUsage;
	}

	public Float getElectricityCharge() {
		return electricityCharge;
	}

	public void setElectricityCharge(Float electricityCharge) {
		this.electricityCharge = electricityCharge;
	}

	public Integer getElectricityBillTid() {
		return electricityBillTid;
	}

	public void setElectricityBillTid(Integer electricityBillTid) {
		this.electricityBillTid = electricityBillTid;
	}

	public Date getGasPayDate() {
		return gasPayDate;
	}

	public void setGasPayDate(Date gasPayDate) {
		this.gasPayDate = gasPayDate;
	}

	public Float getGasUsage() {
		return gasUsage;
	}

	public void setGasUsage(Float gasUsage) {
		this.gasUsage = gasUsage;
	}

	public Float getGasCharge() {
		return gasCharge;
	}

	public void setGasCharge(Float gasCharge) {
		this.gasCharge = gasCharge;
	}

	public Integer getGasBillTid() {
		return gasBillTid;
	}

	public void setGasBillTid(Integer gasBillTid) {
		this.gasBillTid = gasBillTid;
	}

	@Override
	public String toString() {
		// The reflective toString also prints roomBillList, which shows each RoomBill through that
		// class's own toString.
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
