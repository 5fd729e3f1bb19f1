/*
 * Plain data holder for one interest entry: five private fields, each read and written through a
 * matching getter and setter that stores or returns the value exactly as given, with no checks or
 * conversion.
 */
package cn.synevel.smartphonegw.dto.interest.service;

public class OtherServiceInterest {

	private String orgnization;

	/**
	 * A primitive long, so an instance whose id was never set reports 0 rather than null, and
	 * callers cannot tell "unset" apart from a real id of 0.
	 */
	private long   interestId;

	private String summary;

	private String ownerCardGroupShow;

	private String orgnizationId;

	public String getOrgnizationId() {
		return orgnizationId;
	}

	public void setOrgnizationId(String orgnizationId) {
		this.orgnizationId = orgnizationId;
	}

	public long getInterestId() {
		return interestId;
	}

	public void setInterestId(long interestId) {
		this.interestId = interestId;
	}

	public String getOrgnization() {
		return orgnization;
	}

	public void setOrgnization(String orgnization) {
		this.orgnization = orgnization;
	}

	public String getOwnerCardGroupShow() {
		return ownerCardGroupShow;
	}

	public void setOwnerCardGroupShow(String ownerCardGroupShow) {
		this.ownerCardGroupShow = ownerCardGroupShow;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
	
}
