/*
 * Mutable holder reporting whether the interest-organization categories and the plaza categories
 * changed, with the new lists and an update time. Each boolean flag sits beside its own list. Both
 * lists start empty, and both flags start false until set.
 */
package cn.synevel.smartphonegw.dto;

import cn.synevel.smartphonegw.dto.interest.InterestOrganizationCategory;
import cn.synevel.smartphonegw.dto.promotion.plaza.PlazaCategory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UpdateContent {

	/**
	 * Starts false, so an object built without calling the setter reports no change for these
	 * categories.
	 */
	private boolean interestOrgnizationCategoryUpdated = false;

	private Date updateTime;

	/**
	 * Initialized to an empty ArrayList, so the getter returns a non-null list unless a setter
	 * later passes null.
	 */
	private List<InterestOrganizationCategory> interestOrganizationCategories = new ArrayList<InterestOrganizationCategory>();
	
	private boolean plazaCategoryUpdated = false;
	
	/**
	 * Also starts as an empty ArrayList, so a reader gets an empty list, not null, when no plaza
	 * categories were set.
	 */
	private List<PlazaCategory> plazaCategories = new ArrayList<PlazaCategory>();

	public Date getUpdateTime() {
		return updateTime;
	}

	public boolean isInterestOrgnizationCategoryUpdated() {
		return interestOrgnizationCategoryUpdated;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public void setInterestOrgnizationCategoryUpdated(
			boolean interestOrgnizationCategoryUpdated) {
		this.interestOrgnizationCategoryUpdated = interestOrgnizationCategoryUpdated;
	}

	/**
	 * Returns the live list, so adding to the result adds to this object's contents.
	 */
	public List<InterestOrganizationCategory> getInterestOrganizationCategories() {
		return interestOrganizationCategories;
	}

	/**
	 * Replaces the list reference rather than copying elements; the caller's list becomes the
	 * stored one.
	 */
	public void setInterestOrganizationCategories(
			List<InterestOrganizationCategory> interestOrganizationCategories) {
		this.interestOrganizationCategories = interestOrganizationCategories;
	}

	public List<PlazaCategory> getPlazaCategories() {
		return plazaCategories;
	}

	public boolean isPlazaCategoryUpdated() {
		return plazaCategoryUpdated;
	}

	/**
	 * Stores the given reference as is; passing null here makes getPlazaCategories return null.
	 */
	public void setPlazaCategories(List<PlazaCategory> plazaCategories) {
		this.plazaCategories = plazaCategories;
	}

	public void setPlazaCategoryUpdated(boolean plazaCategoryUpdated) {
		this.plazaCategoryUpdated = plazaCategoryUpdated;
	}

	@Override
	public String toString() {
		// Lists are printed through ArrayList's toString, which calls each element's own toString.
		return "UpdateContent [plazaCategories=" + plazaCategories
				+ ", plazaCategoryUpdated=" + plazaCategoryUpdated
				+ ", interestOrganizationCategories="
				+ interestOrganizationCategories
				+ ", interestOrgnizationCategoryUpdated="
				+ interestOrgnizationCategoryUpdated + ", updateTime="
				+ updateTime + "]";
	}

}
