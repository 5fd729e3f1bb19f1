/*
 * Holds one community activity's Integer tid, title, content and its creation and expiry dates,
 * with plain accessors and a reflective toString.
 */
package cn.synevel.community.dto.propertymgmt;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CommunityActivity {
	private Integer tid;
	private String title;
	private String content;
	private Date createTime;
	/**
	 * expireTime is only stored: nothing here compares it with the current time, so callers decide
	 * whether an activity has expired. Both Date fields are returned as the stored mutable
	 * instances.
	 */
	private Date expireTime;

	public Integer getTid() {
		return tid;
	}

	public void setTid(Integer tid) {
		this.tid = tid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(Date expireTime) {
		this.expireTime = expireTime;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
