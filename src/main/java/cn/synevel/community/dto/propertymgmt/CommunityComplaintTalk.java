/*
 * One message in a complaint conversation, as a serializable bean: an id, a talk time, text, a
 * voice value, a picture value and a talkerType string. The two class annotations name the picture
 * and voice fields by string.
 */
package cn.synevel.community.dto.propertymgmt;

import cn.synevel.community.dto.URL;
import cn.synevel.community.dto.VoiceURL;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * These values must match the field names: this class uses the singular contentPic where
 * CommunityComplaint uses contentPics, so each annotation follows its own class's field.
 */
@URL("contentPic")
@VoiceURL("contentVoice")
public class CommunityComplaintTalk implements Serializable {

	private static final long serialVersionUID = 452728839196798133L;
	private Integer tid;
	private Date talkTime;
	private String content;
	private String contentVoice;
	private String contentPic;
	/**
	 * A free string; the setter accepts any value, including null, and checks it against no fixed
	 * set.
	 */
	private String talkerType;

	public Integer getTid() {
		return tid;
	}

	public void setTid(Integer tid) {
		this.tid = tid;
	}

	public Date getTalkTime() {
		return talkTime;
	}

	public void setTalkTime(Date talkTime) {
		this.talkTime = talkTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContentVoice() {
		return contentVoice;
	}

	public void setContentVoice(String contentVoice) {
		this.contentVoice = contentVoice;
	}

	public String getContentPic() {
		return contentPic;
	}

	public void setContentPic(String contentPic) {
		this.contentPic = contentPic;
	}

	public String getTalkerType() {
		return talkerType;
	}

	public void setTalkerType(String talkerType) {
		this.talkerType = talkerType;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}

}
