/*
 * Holds one discounted item from a search: its id, SourceType, price, validity dates, source and
 * branch names, a detail URL, two image paths and a title. Values only pass through setters and
 * getters; nothing is computed or validated.
 */
package cn.synevel.smartphonegw.dto.promotion.merchandise;

import cn.synevel.smartphonegw.dto.SourceType;

import java.util.Date;

public class PreferentialMerchandise {
	private Long id;
	private SourceType sourceType;
	/**
	 * Primitive int, so a never-set price reads 0 and cannot be told apart from a real zero price.
	 */
	private int price;
	private Date endDate;
	private Date startDate;
	private String sourceName;
	private String sourceBranchName;
	/**
	 * Kept as a plain String, with no format check when it is set.
	 */
	private String detailURL;
	private String imgPath;
	private String bigImgPath;
	//商品标题
	private String title;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public Long getId() {
		return id;
	}
	public SourceType getSourceType() {
		return sourceType;
	}
	public int getPrice() {
		return price;
	}
	/**
	 * Returns the same Date object stored here, so a caller changing it also changes this item.
	 */
	public Date getEndDate() {
		return endDate;
	}
	public Date getStartDate() {
		return startDate;
	}
	public String getSourceName() {
		return sourceName;
	}
	public String getDetailURL() {
		return detailURL;
	}
	public String getImgPath() {
		return imgPath;
	}
	public String getBigImgPath() {
		return bigImgPath;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setSourceType(SourceType sourceType) {
		this.sourceType = sourceType;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}
	public void setDetailURL(String detailURL) {
		this.detailURL = detailURL;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public void setBigImgPath(String bigImgPath) {
		this.bigImgPath = bigImgPath;
	}
	
	public String getSourceBranchName() {
		return sourceBranchName;
	}
	public void setSourceBranchName(String sourceBranchName) {
		this.sourceBranchName = sourceBranchName;
	}
	@Override
	public String toString() {
		return "PreferentialMerchandise [id=" + id + ", sourceType=" + sourceType + ", price=" + price + ", endDate=" + endDate + ", startDate=" + startDate + ", sourceName="
		         + sourceName + ", sourceBranchName=" + sourceBranchName + ", detailURL=" + detailURL + ", imgPath=" + imgPath + ", bigImgPath=" + bigImgPath + "]";
	}

}
