/*
 * Holds one user's tid, name, mobile and portrait string, the communities they belong to, and two
 * Long lists, favoriteItemList and favoriteShopList. It is a serializable value printed by
 * reflection.
 */
package cn.synevel.community.dto.user;

import cn.synevel.community.dto.Community;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class User implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Primitive long, so a User never has a null tid. An unset one reads as 0, unlike the boxed
	 * tid fields elsewhere in these packages.
	 */
	private long tid;
	private String username;
	private String mobile;
	private String portrait;
	private List<Community> communities;
	/**
	 * These lists are stored and returned as given, not copied, so changes made through a returned
	 * list show up in this User.
	 */
	private List<Long> favoriteItemList;
	private List<Long> favoriteShopList;

	public long getTid() {
		return tid;
	}

	public void setTid(long tid) {
		this.tid = tid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public List<Community> getCommunities() {
		return communities;
	}

	public void setCommunities(List<Community> communities) {
		this.communities = communities;
	}

	public List<Long> getFavoriteItemList() {
		return favoriteItemList;
	}

	public void setFavoriteItemList(List<Long> favoriteItemList) {
		this.favoriteItemList = favoriteItemList;
	}

	public List<Long> getFavoriteShopList() {
		return favoriteShopList;
	}

	public void setFavoriteShopList(List<Long> favoriteShopList) {
		this.favoriteShopList = favoriteShopList;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
