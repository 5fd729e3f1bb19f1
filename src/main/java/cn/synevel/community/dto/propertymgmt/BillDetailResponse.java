/*
 * Bundles the data for one bill detail view into a serializable response. It holds a main
 * PropertyBill, separate gas, electricity and water PropertyBill values, the Room, the current
 * month's average usage, a rank with its percent, and two SimpleBill lists for community averages
 * and the user's history. It computes nothing; whoever builds it sets each part, so unset object
 * fields stay null while rank and rankPercent read 0.
 */
package cn.synevel.community.dto.propertymgmt;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class BillDetailResponse implements Serializable{

	private static final long serialVersionUID = -5764340825913339685L;
	private PropertyBill propertyBill;
	/**
	 * Boxed Float, so an average that was never set stays null rather than 0.
	 */
	private Float currentMonthAvgUsage;
	private int rank;
	/**
	 * Plain int with no range check, so a fractional percentage must be made whole before it is
	 * set, e.g. 37.6 stored as 37 or 38 by the caller.
	 */
	private int rankPercent;
	private PropertyBill gasBill;
	private PropertyBill electricityBill;
	private PropertyBill waterBill;
	private Room room;
	/**
	 * Both list getters return the stored lists themselves, which may be null.
	 */
	private List<SimpleBill> communityAvgs;
	private List<SimpleBill> userHistory;
	
	
	

	public PropertyBill getPropertyBill() {
		return propertyBill;
	}

	public void setPropertyBill(PropertyBill propertyBill) {
		this.propertyBill = propertyBill;
	}

	public Float getCurrentMonthAvgUsage() {
		return currentMonthAvgUsage;
	}

	public void setCurrentMonthAvgUsage(Float currentMonthAvgUsage) {
		this.currentMonthAvgUsage = currentMonthAvgUsage;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getRankPercent() {
		return rankPercent;
	}

	public void setRankPercent(int rankPercent) {
		this.rankPercent = rankPercent;
	}

	public PropertyBill getGasBill() {
		return gasBill;
	}

	public void setGasBill(PropertyBill gasBill) {
		this.gasBill = gasBill;
	}

	public PropertyBill getElectricityBill() {
		return electricityBill;
	}

	public void setElectricityBill(PropertyBill electricityBill) {
		this.electricityBill = electricityBill;
	}

	public PropertyBill getWaterBill() {
		return waterBill;
	}

	public void setWaterBill(PropertyBill waterBill) {
		this.waterBill = waterBill;
	}

	public Room getRoom() {
		return room;
	}

	public void setRoom(Room room) {
		this.room = room;
	}

	public List<SimpleBill> getCommunityAvgs() {
		return communityAvgs;
	}

	public void setCommunityAvgs(List<SimpleBill> communityAvgs) {
		this.communityAvgs = communityAvgs;
	}

	public List<SimpleBill> getUserHistory() {
		return userHistory;
	}

	public void setUserHistory(List<SimpleBill> userHistory) {
		this.userHistory = userHistory;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
	
}
