/*
 * Holds a short reference to another offer, made of its interest id, organization name and id,
 * card-group display text and a summary, each with a plain getter and setter.
 */
package cn.synevel.smartphonegw.dto.interest.preferentialshop;

/**周边商户的其他
 *
 */
public class OtherPreferentialshopInterest {
	/**
	 * Primitive long, so an id that was never set reads as 0 rather than null.
	 */
	private long interestId;
	private String orgnization;
	/**
	 * Kept as a String, unlike the numeric interestId.
	 */
	private String orgnizationId;
	private String ownerCardGroupShow;//当前优惠适用的依托卡组织显示
	private String summary;
	
	public String getOrgnizationId() {
		return orgnizationId;
	}
	public void setOrgnizationId(String orgnizationId) {
		this.orgnizationId = orgnizationId;
	}
	public long getInterestId() {
		return interestId;
	}
	public String getOrgnization() {
		return orgnization;
	}
	public String getOwnerCardGroupShow() {
		return ownerCardGroupShow;
	}
	public String getSummary() {
		return summary;
	}
	public void setInterestId(long interestId) {
		this.interestId = interestId;
	}
	public void setOrgnization(String orgnization) {
		this.orgnization = orgnization;
	}
	public void setOwnerCardGroupShow(String ownerCardGroupShow) {
		this.ownerCardGroupShow = ownerCardGroupShow;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	@Override
	public String toString() {
		// Leaves out orgnizationId, so two objects that differ only in that field print the same.
		return "OtherPreferentialshopInterest [interestId=" + interestId
				+ ", orgnization=" + orgnization + ", ownerCardGroupShow="
				+ ownerCardGroupShow + ", summary=" + summary + "]";
	}	
}
