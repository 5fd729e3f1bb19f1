/*
 * Carries only a promotion id and a mobile logo URL, the same two fields as in BrandPromotion. The
 * id is a primitive long that reads as 0 when unset.
 */
package cn.synevel.smartphonegw.dto.promotion.brand;

public class BrandPromotionSimple {
	private long id;
	private String brandMobileLogoURL;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}


	public String getBrandMobileLogoURL() {
		return brandMobileLogoURL;
	}

	public void setBrandMobileLogoURL(String brandMobileLogoURL) {
		this.brandMobileLogoURL = brandMobileLogoURL;
	}

	@Override
	public String toString() {
		return "BrandPromotion [id=" + id + ", brandMobileLogoURL="
				+ brandMobileLogoURL + "]";
	}

}
