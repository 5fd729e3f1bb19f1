/*
 * Serializable list item for travel and nearby categories, holding a category name, a background
 * colour string and the third-party utility entries shown in that category.
 */
package cn.synevel.community.android.core.bean;

import java.io.Serializable;
import java.util.List;

import cn.synevel.community.dto.other.ThirdpartyUtility;

/**
 * 出行、周边列表的item
 */
public class Utilities implements Serializable {

	/**
	 * A fixed serialVersionUID keeps existing serialized instances readable while the field set
	 * stays compatible.
	 */
	private static final long serialVersionUID = 485315464467016490L;
	/**
	 * 返回类型的名字，例如：出行
	 */
	private String categoryName;
	/**
	 * 出行类型的cell的背景图
	 */
	private String backgroundRgb;
	/**
	 * 出行类型的各个土标
	 */
	private List<ThirdpartyUtility> utilities;
	
	
	public Utilities() {
		super();
	}
	/**
	 * The list reference is stored as given, so the caller and this object share the same list.
	 */
	public Utilities(String categoryName, String backgroundRgb,
						List<ThirdpartyUtility> utilities) {
		super();
		this.categoryName = categoryName;
		this.backgroundRgb = backgroundRgb;
		this.utilities = utilities;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public String getBackgroundRgb() {
		return backgroundRgb;
	}
	/**
	 * Returns the stored list itself, so changes made through it show up in this object.
	 */
	public List<ThirdpartyUtility> getUtilities() {
		return utilities;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public void setBackgroundRgb(String backgroundRgb) {
		this.backgroundRgb = backgroundRgb;
	}
	public void setUtilities(List<ThirdpartyUtility> utilities) {
		this.utilities = utilities;
	}

	
}
