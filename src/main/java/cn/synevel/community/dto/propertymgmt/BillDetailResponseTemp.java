/*
 * Has the same layout as BillDetailResponse, but its four bill fields are typed PropertyBillTemp
 * instead of PropertyBill, while Room and the SimpleBill lists keep the same types. The two
 * classes share no supertype here, so code moving data between them must copy each field by hand.
 * Like its counterpart it only stores values: unset object fields stay null and the two int fields
 * read 0.
 */
package cn.synevel.community.dto.propertymgmt;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class BillDetailResponseTemp implements Serializable{

	private static final long serialVersionUID = -5764340825913339685L;
	/**
	 * The field keeps the name propertyBill but holds a PropertyBillTemp, so the property names
	 * match BillDetailResponse even though the types differ.
	 */
	private PropertyBillTemp propertyBill;
	private Float currentMonthAvgUsage;
	/**
	 * rank and rankPercent are primitive ints that read 0 until set, with no range enforced.
	 */
	private int rank;
	private int rankPercent;
	private PropertyBillTemp gasBill;
	private PropertyBillTemp electricityBill;
	private PropertyBillTemp waterBill;
	/**
	 * Room has the same type as in BillDetailResponse, so one Room object can be set on both
	 * responses.
	 */
	private Room room;
	private List<SimpleBill> communityAvgs;
	private List<SimpleBill> userHistory;
	
	
	

	public PropertyBillTemp getPropertyBill() {
		return propertyBill;
	}

	public void setPropertyBill(PropertyBillTemp propertyBill) {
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

	public PropertyBillTemp getGasBill() {
		return gasBill;
	}

	public void setGasBill(PropertyBillTemp gasBill) {
		this.gasBill = gasBill;
	}

	public PropertyBillTemp getElectricityBill() {
		return electricityBill;
	}

	public void setElectricityBill(PropertyBillTemp electricityBill) {
		this.electricityBill = electricityBill;
	}

	public PropertyBillTemp getWaterBill() {
		return waterBill;
	}

	public void setWaterBill(PropertyBillTemp waterBill) {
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
		// The reflective toString prints each PropertyBillTemp field through that class's own
		// toString.
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
