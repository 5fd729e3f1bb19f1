/*
 * Carries one merchandise promotion for display: id, original and promotion prices, a start and
 * end date, text blurbs, image paths, counters and a BrandCounter. Each field is set through its
 * setter and read back through its getter, and no method derives or checks one field from another.
 * The @URL annotation lists the four image-path properties by name, so renaming any of them means
 * updating that list too. toString prints every field, including both image lists, for logging.
 */
package cn.synevel.smartphonegw.dto.promotion.merchandise;

import cn.synevel.smartphonegw.dto.BrandCounter;
import cn.synevel.community.dto.URL;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * These strings must match the field names below exactly; they are plain text, so renaming a field
 * will not update them.
 */
@URL({"mobileImgPath", "detailImgPath", "bigMobileImgPaths", "smallMobileImgPaths"})
public class MerchandisePromotion {
   private Long id;
   // 优惠人均价，活动价
   private int promotionPrice;
   // 商品原价
   private int price;
   // 商品名称
   private String merchandiseName;
   //优惠结束时间
   private Date endDate;
   //优惠开始时间
   private Date startDate;
   //简短标题，带有活动性质，如爆款团购、1元抢等
   private String title;
   //商品分类图，用于展示列表时
   private String mobileImgPath;
   private String detailImgPath;
   // 大图列表
   private List<String> bigMobileImgPaths = new ArrayList<String>();
   // 小图列表
   private List<String> smallMobileImgPaths = new ArrayList<String>();
   //返利内容，如61元→购物30最高减20等
   private String rebate;
   //小提示，如满X元可用一张之类，可无
   private String tips;
   // Boxed Integer, so it stays null when never set, and unboxing it straight into an int throws
   // NullPointerException.
   private Integer commentCnt;
   private Integer favoriteCnt;
   // 优惠信息，如返现等信息
   private String preferentialInfo;
   private String place;
   // A stored flag set only through setExpired; nothing in this class compares endDate with the
   // current time, so the caller must keep it in step with the date window.
   private boolean expired;
   private BrandCounter brandCounter;
public boolean isExpired() {
	return expired;
}

public void setExpired(boolean expired) {
	this.expired = expired;
}

public String getPlace() {
	return place;
}

public void setPlace(String place) {
	this.place = place;
}

public BrandCounter getBrandCounter() {
	return brandCounter;
}

public void setBrandCounter(BrandCounter brandCounter) {
	this.brandCounter = brandCounter;
}

public String getMerchandiseName() {
	return merchandiseName;
}

public void setMerchandiseName(String merchandiseName) {
	this.merchandiseName = merchandiseName;
}

   public String getPreferentialInfo() {
		return preferentialInfo;
	}

	public void setPreferentialInfo(String preferentialInfo) {
		this.preferentialInfo = preferentialInfo;
	}

public Integer getCommentCnt() {
	return commentCnt;
}

public void setCommentCnt(Integer commentCnt) {
	this.commentCnt = commentCnt;
}

public Integer getFavoriteCnt() {
	return favoriteCnt;
}

public void setFavoriteCnt(Integer favoriteCnt) {
	this.favoriteCnt = favoriteCnt;
}

	public Long getId() {
		return id;
	}
	// promotionPrice and price are primitive ints, so a promotion built without their setters
	// reports 0 for both rather than a missing value.
	public int getPromotionPrice() {
		return promotionPrice;
	}
	// Returns the stored Date object itself, so calling setTime on it changes this promotion's end
	// date too.
	public Date getEndDate() {
		return endDate;
	}
	public Date getStartDate() {
		return startDate;
	}
	public String getTitle() {
		return title;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setPromotionPrice(int promotionPrice) {
		this.promotionPrice = promotionPrice;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getMobileImgPath() {
		return mobileImgPath;
	}
	public void setMobileImgPath(String mobileImgPath) {
		this.mobileImgPath = mobileImgPath;
	}
	
	public String getDetailImgPath() {
		return detailImgPath;
	}
	public void setDetailImgPath(String detailImgPath) {
		this.detailImgPath = detailImgPath;
	}
	
	// Returns the live list, so adding to it changes this object; it starts as an empty ArrayList,
	// so it is non-null unless setBigMobileImgPaths is passed null.
	public List<String> getBigMobileImgPaths() {
		return bigMobileImgPaths;
	}

	// Stores the caller's list reference without copying, so later changes the caller makes to
	// that list show through here.
	public void setBigMobileImgPaths(List<String> bigMobileImgPaths) {
		this.bigMobileImgPaths = bigMobileImgPaths;
	}

	public List<String> getSmallMobileImgPaths() {
		return smallMobileImgPaths;
	}

	public void setSmallMobileImgPaths(List<String> smallMobileImgPaths) {
		this.smallMobileImgPaths = smallMobileImgPaths;
	}

	public String getRebate() {
		return rebate;
	}
	public void setRebate(String rebate) {
		this.rebate = rebate;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	@Override
	public String toString() {
		return "MerchandisePromotion [id=" + id + ", promotionPrice=" + promotionPrice + ", price=" + price + ", merchandiseName=" + merchandiseName + ", endDate=" + endDate
		         + ", startDate=" + startDate + ", title=" + title + ", mobileImgPath=" + mobileImgPath + ", detailImgPath=" + detailImgPath + ", bigMobileImgPaths="
		         + bigMobileImgPaths + ", smallMobileImgPaths=" + smallMobileImgPaths + ", rebate=" + rebate + ", tips=" + tips + ", commentCnt=" + commentCnt + ", favoriteCnt="
		         + favoriteCnt + ", preferentialInfo=" + preferentialInfo + ", place=" + place + ", expired=" + expired + ", brandCounter=" + brandCounter + "]";
	}

}
