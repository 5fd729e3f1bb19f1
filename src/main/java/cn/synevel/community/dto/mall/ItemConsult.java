/*
 * Holds one consultation entry: a type, a question, an answer, a username and a creation date, as
 * nullable fields with plain accessors.
 */
package cn.synevel.community.dto.mall;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ItemConsult {
	/**
	 * consultType is a free String, and no set of allowed values is enforced here.
	 */
	private String consultType;
	private String question;
	private String answer;
	private String username;
	/**
	 * getCreateDate returns the stored Date itself and setCreateDate keeps the caller's instance,
	 * so mutating either one changes this object.
	 */
	private Date createDate;

	public String getConsultType() {
		return consultType;
	}

	public void setConsultType(String consultType) {
		this.consultType = consultType;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
