/*
 * Describes one subscription a user holds, with display names for plaza, brand, interest
 * organization and card, and city, plus a logo URL, the subscription type, duration, creation and
 * validity dates, and a target id. Besides plain accessors, it derives a remaining-day count from
 * validDate through the static getIntervalDays helper, measured against the current clock on each
 * call. The class carries the URL annotation naming its mobileLogoUrl property.
 */
package cn.synevel.smartphonegw.dto.user;

import cn.synevel.community.dto.URL;

import java.util.Date;

@URL(value = "mobileLogoUrl")
public class UserSubscribe {
    private Long id;
    private String plazaName;
    private String brandName;
    private String interestOrganizationName;
    private String interestCardName;
    private String cityName;
    private String mobileLogoUrl;
    private Integer cityId;
    private String subscribeType;
    private Integer duration;
    private Date createDate;
    private Date validDate;
    // 品牌id, 广场id
    private Long targetId;

    public String getMobileLogoUrl() {
        return mobileLogoUrl;
    }

    public void setMobileLogoUrl(String mobileLogoUrl) {
        this.mobileLogoUrl = mobileLogoUrl;
    }

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    /**
     * Returns -1 when validDate is null; otherwise it returns the whole days from now until
     * validDate, rounded down. For example, a validDate 36 hours ahead gives 1.5 days, floored to
     * 1, while one 12 hours in the past gives -0.5, floored to -1, the same value as the null
     * case.
     */
    public int getRemainDay() {
        if (null == validDate) {
            return -1;
        } else {
            return getIntervalDays(this.validDate, new Date());
        }
    }

    public String getInterestOrganizationName() {
        return interestOrganizationName;
    }

    public void setInterestOrganizationName(String interestOrganizationName) {
        this.interestOrganizationName = interestOrganizationName;
    }

    public String getInterestCardName() {
        return interestCardName;
    }

    public void setInterestCardName(String interestCardName) {
        this.interestCardName = interestCardName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public Date getValidDate() {
        return validDate;
    }

    public void setValidDate(Date validDate) {
        this.validDate = validDate;
    }

    public Long getId() {
        return id;
    }

    public String getPlazaName() {
        return plazaName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getSubscribeType() {
        return subscribeType;
    }

    public Integer getDuration() {
        return duration;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPlazaName(String plazaName) {
        this.plazaName = plazaName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setSubscribeType(String subscribeType) {
        this.subscribeType = subscribeType;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    /**
     * Returns fDate minus oDate in whole days, positive when fDate is later; a null argument
     * throws NullPointerException from getTime.
     */
    public static int getIntervalDays(Date fDate, Date oDate) {
        long intervalMilli = fDate.getTime() - oDate.getTime();
        // Dividing by the double 86,400,000.0 keeps the fraction, so floor rounds toward negative
        // infinity: -0.5 days becomes -1, whereas plain long division would truncate it to 0.
        return (int) Math.floor(intervalMilli / (24 * 60 * 60 * 1000.0));
    }

    @Override
    public String toString() {
        return "UserSubscribe [id=" + id + ", plazaName=" + plazaName
                + ", brandName=" + brandName + ", interestOrganizationName="
                + interestOrganizationName + ", interestCardName="
                + interestCardName + ", cityId=" + cityId + ", cityName="
                + cityName + ", subscribeType=" + subscribeType + ", duration="
                + duration + ", createDate=" + createDate + ", validDate="
                + validDate + ", targetId=" + targetId + ", mobileLogoUrl=" + mobileLogoUrl + "]";
    }
}
