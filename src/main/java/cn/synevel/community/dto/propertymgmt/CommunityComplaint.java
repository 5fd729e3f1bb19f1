/*
 * One complaint submitted in a community, as a serializable bean: an id, text content, a
 * contentPics string, a creation time, the complainant's phone and name, and a reply. The
 * class-level @URL annotation names the contentPics field by string; what happens to that field is
 * decided where the annotation is read, not here.
 */
package cn.synevel.community.dto.propertymgmt;

import cn.synevel.community.dto.URL;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * The annotation value must match the field name exactly, so renaming contentPics without updating
 * this string breaks the link between them.
 */
@URL("contentPics")
public class CommunityComplaint implements Serializable {

	private static final long serialVersionUID = 9188670109427445783L;
	private Integer tid;
	private String content;
	private String contentPics;
	private Date createTime;
	private String complainantPhone;
	private String complainantName;
	/**
	 * reply is set apart from the complaint text and stays null until its setter is called.
	 */
	private String reply;
	public Integer getTid() {
		return tid;
	}
	public void setTid(Integer tid) {
		this.tid = tid;
	}
	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getContentPics() {
		return contentPics;
	}
	public void setContentPics(String contentPics) {
		this.contentPics = contentPics;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public String getComplainantPhone() {
		return complainantPhone;
	}
	public void setComplainantPhone(String complainantPhone) {
		this.complainantPhone = complainantPhone;
	}
	public String getReply() {
		return reply;
	}
	public void setReply(String reply) {
		this.reply = reply;
	}
	public String getComplainantName() {
		return complainantName;
	}
	public void setComplainantName(String complainantName) {
		this.complainantName = complainantName;
	}
	/**
	 * The reflective toString prints every field, including complainantPhone and complainantName,
	 * so any log of this object contains them.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}

}
