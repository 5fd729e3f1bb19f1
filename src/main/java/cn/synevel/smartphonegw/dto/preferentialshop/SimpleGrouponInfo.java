/*
 * Describes one group-buy offer for display: a date window, a title, an original and a current
 * price, a mobile-pay flag, a rebate and an id. It only stores and returns the values it is given,
 * without checking or deriving any of them.
 */
package cn.synevel.smartphonegw.dto.preferentialshop;

import java.util.Date;

public class SimpleGrouponInfo {
	private Date startDate;
	private Date endDate;
	private String title;
	/**
	 * Prices are whole-number ints; nothing here keeps price at or below originalPrice.
	 */
	private int originalPrice;
	private int price;
	private boolean supportMobilePay;
	/**
	 * rebate is a float stored exactly as given; it is not computed from the two prices here.
	 */
	private float rebate;
	/**
	 * Long, so null can mark an offer without an id, while the primitive fields above default to
	 * 0, 0.0f and false.
	 */
	private Long grouponId;
	
	public Date getStartDate() {
		return startDate;
	}
	public Date getEndDate() {
		return endDate;
	}
	public String getTitle() {
		return title;
	}
	public int getOriginalPrice() {
		return originalPrice;
	}
	public int getPrice() {
		return price;
	}
	public boolean isSupportMobilePay() {
		return supportMobilePay;
	}
	public float getRebate() {
		return rebate;
	}
	public Long getGrouponId() {
		return grouponId;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setOriginalPrice(int originalPrice) {
		this.originalPrice = originalPrice;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setSupportMobilePay(boolean supportMobilePay) {
		this.supportMobilePay = supportMobilePay;
	}
	public void setRebate(float rebate) {
		this.rebate = rebate;
	}
	public void setGrouponId(Long grouponId) {
		this.grouponId = grouponId;
	}
	
	@Override
	public String toString() {
		return "SimpleGrouponInfo [startDate=" + startDate + ", endDate="
				+ endDate + ", title=" + title + ", originalPrice="
				+ originalPrice + ", price=" + price + ", supportMobilePay="
				+ supportMobilePay + ", rebate=" + rebate + ", grouponId="
				+ grouponId + "]";
	}
}
