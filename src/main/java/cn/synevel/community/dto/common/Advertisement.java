/*
 * Holds one advertisement's title, image path, target and content as plain strings with paired
 * accessors and no validation, so any of them may be null; it is Serializable, and toString prints
 * every instance field, such as Advertisement[title=...,imgPath=...].
 */
package cn.synevel.community.dto.common;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class Advertisement implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String imgPath;
	private String target;
	private String adContent;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getAdContent() {
		return adContent;
	}

	public void setAdContent(String adContent) {
		this.adContent = adContent;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
