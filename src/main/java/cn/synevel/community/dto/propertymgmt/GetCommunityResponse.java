/*
 * Bundles two lists of Community objects for one response, one in communities and one in
 * myCommunities. Both stay null until their setters are called.
 */
package cn.synevel.community.dto.propertymgmt;

import cn.synevel.community.dto.Community;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class GetCommunityResponse {
	private List<Community> communities;
	private List<Community> myCommunities;

	public List<Community> getCommunities() {
		return communities;
	}

	public void setCommunities(List<Community> communities) {
		this.communities = communities;
	}

	public List<Community> getMyCommunities() {
		return myCommunities;
	}

	public void setMyCommunities(List<Community> myCommunities) {
		this.myCommunities = myCommunities;
	}

	/**
	 * Reflection output names both lists and prints their elements with Community's own toString.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
