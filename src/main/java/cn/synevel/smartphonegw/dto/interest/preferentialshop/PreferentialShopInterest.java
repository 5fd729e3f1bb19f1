/*
 * Carries one nearby-shop offer: its id, organization and card-group text, target, summary and
 * body, validity dates, and the shop's name, id and two image paths. It also holds the branch
 * shops, hit, comment, complaint and favorite counts, a score, an announcement and a tags string.
 * Getters and setters store and return each field unchanged with no checks between fields, so
 * nothing compares startDate with endDate or ties shopId to the branch list. The class-level URL
 * annotation names the shopMobileImgPath field.
 */
package cn.synevel.smartphonegw.dto.interest.preferentialshop;

import cn.synevel.smartphonegw.dto.BranchShop;
import cn.synevel.community.dto.URL;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**周边优惠
 *
 */
@URL(value = "shopMobileImgPath")
public class PreferentialShopInterest {
	/**
	 * Primitive long, so an unset offer id reads as 0, while shopId below is a boxed Long that
	 * reads as null until set.
	 */
	private long id;
	private String interestOrginazationName;	//依托卡组织名称
	private String ownerCardGroupShow;
	private String interestTarget;
	private String preferentialSummary;			//优惠简介
	private String preferentialContent;			//优惠正文
	/**
	 * Both dates are held and returned as the caller's own mutable Date objects, not copies.
	 */
	private Date startDate;						//优惠开始日期
	private Date endDate;
	private String shopName;
	private String shopImgPath;
	/**
	 * Its name is the string in the class-level URL annotation, so renaming this field means
	 * changing that string too.
	 */
	private String shopMobileImgPath;
	private Long shopId;
	/**
	 * Counts and score are boxed: null means not supplied, and unboxing a null one throws
	 * NullPointerException.
	 */
	private Integer hitCnt;
	/**
	 * Starts as an empty list, so a fresh object has no branches. getBranchShops returns this same
	 * list, so callers can append to it, while setBranchShops may replace it, even with null.
	 */
	private List<BranchShop> branchShops= new ArrayList<BranchShop>();
	private Integer commentCnt;
	private Integer complainCnt;
	private Integer favoriteCnt;
	private Float score;
	private String announcement;
	
	/**
	 * All tags share one String; this class neither splits nor checks them.
	 */
	private String tags;//标签
	
	
	public String getOwnerCardGroupShow() {
		return ownerCardGroupShow;
	}

	public void setOwnerCardGroupShow(String ownerCardGroupShow) {
		this.ownerCardGroupShow = ownerCardGroupShow;
	}

	public String getInterestTarget() {
		return interestTarget;
	}

	public void setInterestTarget(String interestTarget) {
		this.interestTarget = interestTarget;
	}
	
	public Integer getHitCnt() {
		return hitCnt;
	}
	
	public void setHitCnt(Integer hitCnt) {
		this.hitCnt = hitCnt;
	}

	public long getId() {
		return id;
	}

	public String getInterestOrginazationName() {
		return interestOrginazationName;
	}

	public String getPreferentialSummary() {
		return preferentialSummary;
	}

	public String getPreferentialContent() {
		return preferentialContent;
	}

	public Date getStartDate() {
		return startDate;
	}
	public Date getEndDate() {
		return endDate;
	}

	public String getShopName() {
		return shopName;
	}

	public String getShopImgPath() {
		return shopImgPath;
	}
	
	public String getShopMobileImgPath() {
		return shopMobileImgPath;
	}
	
	public Long getShopId() {
		return shopId;
	}
	public List<BranchShop> getBranchShops() {
		return branchShops;
	}

	public Integer getCommentCnt() {
		return commentCnt;
	}

	public Integer getComplainCnt() {
		return complainCnt;
	}

	public Integer getFavoriteCnt() {
		return favoriteCnt;
	}

	public Float getScore() {
		return score;
	}
	

	public String getAnnouncement() {
		return announcement;
	}

	public String getTags() {
		return tags;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setInterestOrginazationName(String interestOrginazationName) {
		this.interestOrginazationName = interestOrginazationName;
	}

	public void setPreferentialSummary(String preferentialSummary) {
		this.preferentialSummary = preferentialSummary;
	}

	public void setPreferentialContent(String preferentialContent) {
		this.preferentialContent = preferentialContent;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setShopImgPath(String shopImgPath) {
		this.shopImgPath = shopImgPath;
	}
	
	public void setShopMobileImgPath(String shopMobileImgPath) {
		this.shopMobileImgPath = shopMobileImgPath;
	}
	
	public void setShopId(Long shopId) {
		this.shopId = shopId;
	}
	
	public void setBranchShops(List<BranchShop> branchShops) {
		this.branchShops = branchShops;
	}

	public void setCommentCnt(Integer commentCnt) {
		this.commentCnt = commentCnt;
	}

	public void setComplainCnt(Integer complainCnt) {
		this.complainCnt = complainCnt;
	}

	public void setFavoriteCnt(Integer favoriteCnt) {
		this.favoriteCnt = favoriteCnt;
	}

	public void setScore(Float score) {
		this.score = score;
	}
	
	public void setAnnouncement(String announcement) {
		this.announcement = announcement;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	@Override
	public String toString() {
		// Includes branchShops, so the output also contains each BranchShop's own toString.
		return "PreferentialShopInterest [id=" + id
				+ ", interestOrginazationName=" + interestOrginazationName
				+ ", ownerCardGroupShow=" + ownerCardGroupShow
				+ ", interestTarget=" + interestTarget
				+ ", preferentialSummary=" + preferentialSummary
				+ ", preferentialContent=" + preferentialContent
				+ ", startDate=" + startDate + ", endDate=" + endDate
				+ ", shopName=" + shopName + ", shopImgPath=" + shopImgPath
				+ ", shopMobileImgPath=" + shopMobileImgPath + ", shopId="
				+ shopId + ", hitCnt=" + hitCnt + ", branchShops="
				+ branchShops + ", commentCnt=" + commentCnt
				+ ", complainCnt=" + complainCnt + ", favoriteCnt="
				+ favoriteCnt + ", score=" + score + ", announcement="
				+ announcement + ", tags=" + tags + "]";
	}	
}
