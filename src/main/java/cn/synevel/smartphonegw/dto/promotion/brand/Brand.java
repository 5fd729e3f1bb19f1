/*
 * Holds four mutable strings, namely a name, a second name, a logo path and an introduction, each
 * set and read without checks.
 */
package cn.synevel.smartphonegw.dto.promotion.brand;

public class Brand {

	private String name;
	private String anotherName;
	private String mobileLogoPath;
	private String introduction;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAnotherName() {
		return anotherName;
	}

	public void setAnotherName(String anotherName) {
		this.anotherName = anotherName;
	}

	public String getMobileLogoPath() {
		return mobileLogoPath;
	}

	public void setMobileLogoPath(String mobileLogoPath) {
		this.mobileLogoPath = mobileLogoPath;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	@Override
	public String toString() {
		// Prints every field in full, including the whole introduction, so the output grows with
		// that text, and unset fields print as null.
		return "Brand [name=" + name + ", anotherName=" + anotherName + ", mobileLogoPath=" + mobileLogoPath + ", introduction=" + introduction + "]";
	}

}
