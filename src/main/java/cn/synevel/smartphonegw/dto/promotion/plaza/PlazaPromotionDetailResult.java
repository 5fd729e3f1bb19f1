/*
 * Summarizes a plaza promotion with its sub-promotions: id, Plaza, title, detail, date range,
 * image path, a SubPlazaPromotion list, and brand and merchandise promotion counts. It only stores
 * and returns values and has no toString override.
 */
package cn.synevel.smartphonegw.dto.promotion.plaza;

import cn.synevel.community.dto.URL;

import java.util.Date;
import java.util.List;

/**
 * The annotation value matches the imagePath field name, so keep the two in step.
 */
@URL("imagePath")
public class PlazaPromotionDetailResult {

	/**
	 * Primitive long, so it reads 0 when unset.
	 */
	private long id;

	private Plaza plaza;

	private String title;

	private String detail;

	private Date startDate;

	private Date endDate;

	private String imagePath;

	/**
	 * Not initialized, so it is null until setSubPlazaPromotions runs.
	 */
	private List<SubPlazaPromotion> subPlazaPromotions;

	public long getId() {
		return id;
	}

	public Plaza getPlaza() {
		return plaza;
	}

	public String getTitle() {
		return title;
	}

	public String getDetail() {
		return detail;
	}

	public Date getStartDate() {
		return startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public String getImagePath() {
		return imagePath;
	}

	/**
	 * These two counts are declared among the getters but are ordinary instance fields; as ints
	 * they read 0 when never set.
	 */
	private int brandPromotionNum;

	private int merchandisePromotionNum;

	public void setId(long id) {
		this.id = id;
	}

	public void setPlaza(Plaza plaza) {
		this.plaza = plaza;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public int getBrandPromotionNum() {
		return brandPromotionNum;
	}

	public int getMerchandisePromotionNum() {
		return merchandisePromotionNum;
	}

	public void setBrandPromotionNum(int brandPromotionNum) {
		this.brandPromotionNum = brandPromotionNum;
	}

	public void setMerchandisePromotionNum(int merchandisePromotionNum) {
		this.merchandisePromotionNum = merchandisePromotionNum;
	}

	public List<SubPlazaPromotion> getSubPlazaPromotions() {
		return subPlazaPromotions;
	}

	public void setSubPlazaPromotions(List<SubPlazaPromotion> subPlazaPromotions) {
		this.subPlazaPromotions = subPlazaPromotions;
	}

}
