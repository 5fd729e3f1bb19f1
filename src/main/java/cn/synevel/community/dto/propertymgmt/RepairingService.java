/*
 * Records one repair request: the request text and pictures, who asked and where, the creation and
 * appointed times, a reply, and an evaluation level and comment. Every field is a plain value set
 * and read through accessors, with no logic linking them.
 */
package cn.synevel.community.dto.propertymgmt;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class RepairingService implements Serializable {
	/**
	 * The UID is fixed at 1, so Java serialization still accepts older streams after fields are
	 * added. Any new fields then read back as null.
	 */
	private static final long serialVersionUID = 1L;
	private Integer tid;
	private String content;
	private String contentPics;
	private Date createTime;
	private String userName;
	private String userPhone;
	private String repairingAddress;
	private Date appointTime;
	/**
	 * reply, evaluateLevel and evaluateCmt stay null until set, so readers must handle null in
	 * each of them.
	 */
	private String reply;
	private String evaluateLevel;
	private String evaluateCmt;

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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getRepairingAddress() {
		return repairingAddress;
	}

	public void setRepairingAddress(String repairingAddress) {
		this.repairingAddress = repairingAddress;
	}

	public Date getAppointTime() {
		return appointTime;
	}

	public void setAppointTime(Date appointTime) {
		this.appointTime = appointTime;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public String getEvaluateLevel() {
		return evaluateLevel;
	}

	public void setEvaluateLevel(String evaluateLevel) {
		this.evaluateLevel = evaluateLevel;
	}

	public String getEvaluateCmt() {
		return evaluateCmt;
	}

	public void setEvaluateCmt(String evaluateCmt) {
		this.evaluateCmt = evaluateCmt;
	}

	/**
	 * Reflection output includes userName, userPhone and repairingAddress along with every other
	 * instance field.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
