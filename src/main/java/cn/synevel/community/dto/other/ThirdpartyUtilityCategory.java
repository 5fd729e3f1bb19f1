/*
 * Groups third-party utility entries under a category name and a background string, and creates
 * the entry list lazily so callers can add to it without a null check.
 */
package cn.synevel.community.dto.other;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ThirdpartyUtilityCategory {
	private String categoryName;
	private String background;
	/**
	 * With no access modifier, same-package classes can read this field directly and may see null
	 * where the getter would have created a list.
	 */
	List<ThirdpartyUtility> thirdpartyUtilities;
	
	public String getCategoryName() {
		return categoryName;
	}
	
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	
	/**
	 * When the field is null, the first call stores and returns a new empty ArrayList; after
	 * setThirdpartyUtilities(null), the next call creates a fresh one.
	 */
	public List<ThirdpartyUtility> getThirdpartyUtilities() {
		if (thirdpartyUtilities == null)
			thirdpartyUtilities = new ArrayList<ThirdpartyUtility>();
		
		return thirdpartyUtilities;
	}
	
	public void setThirdpartyUtilities(List<ThirdpartyUtility> thirdpartyUtilities) {
		this.thirdpartyUtilities = thirdpartyUtilities;
	}
	
	public String getBackground() {
		return background;
	}
	
	public void setBackground(String background) {
		this.background = background;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
