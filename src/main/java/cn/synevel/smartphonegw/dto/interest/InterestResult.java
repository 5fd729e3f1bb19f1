/*
 * Describes one interest offer as shown in a result list. It holds the title, summary, type, start
 * and end dates or a long-term flag, shop and branch names, and the branches it applies to. It
 * also holds distance, owning organization, image path, hit count and tags. The class-level @URL
 * annotation names the mobileImgPath field. All members store and return values unchanged.
 */
package cn.synevel.smartphonegw.dto.interest;

import cn.synevel.smartphonegw.dto.BranchShop;
import cn.synevel.community.dto.URL;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@URL("mobileImgPath")
public class InterestResult {
    /**
     * A primitive long, so an unset id reads as 0 rather than null.
     */
    private long id;
    private String interestType;
    private String ownerCardGroupShow;
    private String title;
    private String summary;
    /**
     * Start and end dates are kept as the Date objects passed in, not copies, so changing a Date
     * after setting it also changes this result.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Nothing ties this flag to the dates, so a result can carry both dates and isLongTerm true at
     * once.
     */
    private boolean isLongTerm;
    private String shopName;
    private String branchShopName; // 分店名字
    /**
     * Starts as an empty ArrayList, so getBranchShops is non-null unless setBranchShops is given
     * null.
     */
    private List<BranchShop> branchShops = new ArrayList<BranchShop>();
    /**
     * A primitive int that reads 0 when never set, as does hitCnt.
     */
    private int distance;
    private String interestOrganizationName;
    private String mobileImgPath;
    private int hitCnt;
    /**
     * A single String rather than a list; how several tags are separated is left to whoever sets
     * it.
     */
    private String tags;

    public List<BranchShop> getBranchShops() {
        return branchShops;
    }

    public void setBranchShops(List<BranchShop> branchShops) {
        this.branchShops = branchShops;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getBranchShopName() {
        return branchShopName;
    }

    public void setBranchShopName(String branchShopName) {
        this.branchShopName = branchShopName;
    }

    public long getId() {
        return id;
    }

    public String getInterestType() {
        return interestType;
    }

    public String getOwnerCardGroupShow() {
        return ownerCardGroupShow;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public boolean isLongTerm() {
        return isLongTerm;
    }

    public String getShopName() {
        return shopName;
    }

    public String getInterestOrganizationName() {
        return interestOrganizationName;
    }

    public String getMobileImgPath() {
        return mobileImgPath;
    }

    public int getHitCnt() {
        return hitCnt;
    }

    public String getTags() {
        return tags;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInterestType(String interestType) {
        this.interestType = interestType;
    }

    public void setOwnerCardGroupShow(String ownerCardGroupShow) {
        this.ownerCardGroupShow = ownerCardGroupShow;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * The setter is named setLongTerm and the getter isLongTerm, which matches the bean property
     * longTerm rather than the field name isLongTerm.
     */
    public void setLongTerm(boolean isLongTerm) {
        this.isLongTerm = isLongTerm;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setInterestOrganizationName(String interestOrganizationName) {
        this.interestOrganizationName = interestOrganizationName;
    }

    public void setMobileImgPath(String mobileImgPath) {
        this.mobileImgPath = mobileImgPath;
    }

    public void setHitCnt(int hitCnt) {
        this.hitCnt = hitCnt;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * Leaves out branchShopName, branchShops and distance, so logged output does not show them.
     */
    @Override
    public String toString() {
        return "InterestResult [id=" + id + ", interestType=" + interestType
                + ", ownerCardGroupShow=" + ownerCardGroupShow + ", title="
                + title + ", summary=" + summary + ", startDate=" + startDate
                + ", endDate=" + endDate + ", isLongTerm=" + isLongTerm
                + ", shopName=" + shopName + ", interestOrganizationName="
                + interestOrganizationName + ", mobileImgPath=" + mobileImgPath
                + ", hitCnt=" + hitCnt + ", tags=" + tags + "]";
    }

}
