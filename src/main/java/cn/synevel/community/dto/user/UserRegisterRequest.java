/*
 * Carries the mobile, valCode, username and password sent for one registration.
 */
package cn.synevel.community.dto.user;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class UserRegisterRequest {
	private String mobile;
	private String valCode;
	private String username;
	private String password;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getValCode() {
		return valCode;
	}

	public void setValCode(String valCode) {
		this.valCode = valCode;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Builds the text by hand with only mobile and username, giving for example
	 * UserRegisterRequest[mobile=...,username=...]. valCode and password never appear in it, and
	 * any new field stays out until it is appended here.
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).append("mobile", mobile)
				.append("username", username).toString();
	}
}
