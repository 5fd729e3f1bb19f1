/*
 * Serializable bean with four String fields, a tid, url, name and detail, each read and written
 * through plain accessors without checks.
 */
package cn.synevel.community.dto.common;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ShopCommon implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Typed as String here, while Community and ProductCategory use Integer and other classes use
	 * Long, so ids from different classes cannot be compared without conversion.
	 */
	private String tid;
	private String url;
	private String name;
	private String detail;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
