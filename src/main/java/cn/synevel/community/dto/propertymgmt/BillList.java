/*
 * Serializable page of bills for one community. It holds the current month's charge, an overdue
 * amount, PropertyBill lists per bill kind plus combined and arrears lists, a lastPage flag, the
 * total amount due as an integer, and fee rates for three payment channels. Its only logic is
 * getTotalAmountDueYuan, which turns the stored integer total into a yuan string; every other
 * member just stores what a caller sets.
 */
package cn.synevel.community.dto.propertymgmt;

import cn.synevel.community.dto.Community;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class BillList implements Serializable{

	private static final long serialVersionUID = -54470221705184424L;
	
	private Float currentMonthCharge;//本月费用
	/**
	 * Primitive float, so an overdue amount that was never set reads 0, while the boxed
	 * currentMonthCharge above reads null.
	 */
	private float overDue; //逾期金额
	private Community community; //账单所属社区
	

	private List<PropertyBill> propertyBillList;//物业费账单
	private List<PropertyBill> gasBill; //燃气账单
	private List<PropertyBill> electricityBill; //电费账单
	private List<PropertyBill> waterBill; //生活用水账单
	
	
	/**
	 * Defaults to false, so a list built without setting it reads as not being the last page.
	 */
	private boolean lastPage;
	/**
	 * Held in hundredths of a yuan, as the division by 100 in getTotalAmountDueYuan shows; e.g.
	 * 12345 means 123.45.
	 */
	private Integer totalAmountDue; //需要缴费的总共金额
	private List<PropertyBill> bills;
	private List<PropertyBill> arrearsBillList;

	

 	/**
 	 * The three rates are only stored; nothing in this class applies them to totalAmountDue.
 	 */
 	private Double aliPayRate; //支付宝支付手续费
	private Double weixinPayRate; //微信支付手续费


	private Double unionPayRate; //银联支付手续费	
	
	//格式化成元的应缴总额
	public String getTotalAmountDueYuan(){
		// Pattern "0.##" drops trailing zeros and rounds half-even to two places, e.g. 12345 gives
		// "123.45", 12300 gives "123" and 12340 gives "123.4".
		DecimalFormat df = new DecimalFormat("0.##");
  		// A null total is formatted as 0 and prints "0". Dividing by 100.0 rather than 100 keeps
  		// the fraction, e.g. 1 gives "0.01" where integer division would give "0". Because the
  		// method follows getter naming, bean introspection sees a read-only property
  		// totalAmountDueYuan with no backing field, and the reflective toString does not include
  		// it.
  		return df.format((totalAmountDue==null? 0 : (totalAmountDue/100.0)));
		
	}



	public List<PropertyBill> getElectricityBill() {
		return electricityBill;
	}

	public void setElectricityBill(List<PropertyBill> electricityBill) {
		this.electricityBill = electricityBill;
	}

	public List<PropertyBill> getGasBill() {
		return gasBill;
	}

	public void setGasBill(List<PropertyBill> gasBill) {
		this.gasBill = gasBill;
	}

	public List<PropertyBill> getWaterBill() {
		return waterBill;
	}

	public void setWaterBill(List<PropertyBill> waterBill) {
		this.waterBill = waterBill;
	}

	public Community getCommunity() {
		return community;
	}

	public void setCommunity(Community community) {
		this.community = community;
	}

	public List<PropertyBill> getArrearsBillList() {
		return arrearsBillList;
	}

	public void setArrearsBillList(List<PropertyBill> arrearsBillList) {
		this.arrearsBillList = arrearsBillList;
	}

	public Double getAliPayRate() {
		return aliPayRate;
	}

	public void setAliPayRate(Double aliPayRate) {
		this.aliPayRate = aliPayRate;
	}

	public Double getWeixinPayRate() {
		return weixinPayRate;
	}

	public void setWeixinPayRate(Double weixinPayRate) {
		this.weixinPayRate = weixinPayRate;
	}

	public Double getUnionPayRate() {
		return unionPayRate;
	}

	public void setUnionPayRate(Double unionPayRate) {
		this.unionPayRate = unionPayRate;
	}

	public List<PropertyBill> getBills() {
		return bills;
	}

	public void setBills(List<PropertyBill> bills) {
		this.bills = bills;
	}



	public List<PropertyBill> getPropertyBillList() {
		return propertyBillList;
	}

	public void setPropertyBillList(
			List<PropertyBill> propertyBillList) {
		this.propertyBillList = propertyBillList;
	}

	public boolean isLastPage() {
		return lastPage;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}


	public Integer getTotalAmountDue() {
		return totalAmountDue;
	}

	public void setTotalAmountDue(Integer totalAmountDue) {
		this.totalAmountDue = totalAmountDue;
	}

	public float getOverDue() {
		return overDue;
	}

	public void setOverDue(float overDue) {
		this.overDue = overDue;
	}

	public Float getCurrentMonthCharge() {
		return currentMonthCharge;
	}

	public void setCurrentMonthCharge(Float currentMonthCharge) {
		this.currentMonthCharge = currentMonthCharge;
	}

	

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
