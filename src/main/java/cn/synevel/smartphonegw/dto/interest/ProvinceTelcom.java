/*
 * Holds one province's entry: a sub-organization name, the id of its interest organization, and
 * that province's interest cards. InterestOrganizationOfTelcom keeps a list of these entries.
 */
package cn.synevel.smartphonegw.dto.interest;

import java.util.List;

public class ProvinceTelcom {
	private String province;
	private String subOrginazationName;
	/**
	 * A boxed Long, so a missing organization id reads null rather than 0.
	 */
	private Long interestOrganizationId;
	/**
	 * Has no initializer, unlike the provinceTelcoms list in InterestOrganizationOfTelcom, so it
	 * is null until set.
	 */
	private List<InterestCard> interestCards;

	public String getProvince() {
		return province;
	}
	public Long getInterestOrganizationId() {
		return interestOrganizationId;
	}
	public List<InterestCard> getInterestCards() {
		return interestCards;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setInterestOrganizationId(Long interestOrganizationId) {
		this.interestOrganizationId = interestOrganizationId;
	}
	public void setInterestCards(List<InterestCard> interestCards) {
		this.interestCards = interestCards;
	}
	public String getSubOrginazationName() {
		return subOrginazationName;
	}
	public void setSubOrginazationName(String subOrginazationName) {
		this.subOrginazationName = subOrginazationName;
	}
	@Override
	public String toString() {
		return "ProvinceTelcom [province=" + province
				+ ", subOrginazationName=" + subOrginazationName
				+ ", interestOrganizationId=" + interestOrganizationId
				+ ", interestCards=" + interestCards + "]";
	}
}
