/*
 * Holds a coupon's id and preview image path, with no checks in its accessors; the @URL annotation
 * names the previewImgPath field by that exact string.
 */
package cn.synevel.smartphonegw.dto.coupon;

import cn.synevel.community.dto.URL;

@URL("previewImgPath")
public class KKouCoupon {

	private Long id;
	private String previewImgPath;
	public Long getId() {
		return id;
	}
	public String getPreviewImgPath() {
		return previewImgPath;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setPreviewImgPath(String previewImgPath) {
		this.previewImgPath = previewImgPath;
	}
	@Override
	public String toString() {
		return "KKouCoupon [id=" + id + ", previewImgPath=" + previewImgPath
				+ "]";
	}
	
	
}
