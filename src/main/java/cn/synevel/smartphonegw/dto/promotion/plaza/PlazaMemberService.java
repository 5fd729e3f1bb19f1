/*
 * Describes one member service at a plaza: an id, a name, an image path, the service text and the
 * conditions for applying. It is a plain holder with getters, setters and a toString over all five
 * fields.
 */
package cn.synevel.smartphonegw.dto.promotion.plaza;

import cn.synevel.community.dto.URL;

/**
 * The annotation's value is the name of the mobileImgPath field, so renaming either one must be
 * matched in the other.
 */
@URL("mobileImgPath")
public class PlazaMemberService {

	/**
	 * Boxed Long, so it can be null when unset.
	 */
	private Long id;

	private String name;

	private String mobileImgPath;

	private String serviceContent;

	private String applyCondition;

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getMobileImgPath() {
		return mobileImgPath;
	}

	public String getServiceContent() {
		return serviceContent;
	}

	public String getApplyCondition() {
		return applyCondition;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMobileImgPath(String mobileImgPath) {
		this.mobileImgPath = mobileImgPath;
	}

	public void setServiceContent(String serviceContent) {
		this.serviceContent = serviceContent;
	}

	public void setApplyCondition(String applyCondition) {
		this.applyCondition = applyCondition;
	}

	@Override
	public String toString() {
		return "PlazaMemberService [id=" + id + ", name=" + name + ", mobileImgPath=" + mobileImgPath + ", serviceContent=" + serviceContent + ", applyCondition=" + applyCondition + "]";
	}

}
