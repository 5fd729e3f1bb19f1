/*
 * Holds one facet entry for a promotion activity listing: an id, a display name, a count and a
 * mobile image path, each kept in a private field behind plain accessors with no checks.
 */
package cn.synevel.smartphonegw.dto.promotion;

import cn.synevel.community.dto.URL;

/**
 * The listed name is a plain string matched to the mobileImgPath field, so renaming that field
 * needs the same change here.
 */
@URL(value = {"mobileImgPath"})
public class PromotionActivityFacetItem {
	private Long plazaClass2Id;
	private String name;
	private int num;
	private String mobileImgPath;
	
	public Long getPlazaClass2Id() {
		return plazaClass2Id;
	}
	public void setPlazaClass2Id(Long plazaClass2Id) {
		this.plazaClass2Id = plazaClass2Id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public String getMobileImgPath() {
		return mobileImgPath;
	}
	public void setMobileImgPath(String mobileImgPath) {
		this.mobileImgPath = mobileImgPath;
	}
	@Override
	public String toString() {
		return "PromotionActivityFacetItem [plazaClass2Id=" + plazaClass2Id
				+ ", name=" + name + ", num=" + num + ", mobileImgPath="
				+ mobileImgPath + "]";
	}
	
	
}
