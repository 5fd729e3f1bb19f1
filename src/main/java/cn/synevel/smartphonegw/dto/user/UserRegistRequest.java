/*
 * Carries the fields a client sends to register an account: nickname, password, cell phone, email,
 * registration channel, sex, push alias, iOS token, four third-party account fields and a
 * verification code. Every field is a String that starts as null, and the class only stores and
 * returns values, so rules about required or well-formed fields are left to its callers.
 */
package cn.synevel.smartphonegw.dto.user;

public class UserRegistRequest
{
    private String nickname;
    private String password;
    private String cellPhone;
    private String email;
    private String registerChannel;
    /**
     * Sex is held here as free text, whereas the User profile stores it as a Sex value, so whoever
     * builds a User from this request has to convert it.
     */
    private String sex;
    /**
     * jpushAlias and iosToken are the same two device-push identifiers that the login request
     * carries.
     */
    private String jpushAlias;
    private String iosToken;

    /**
     * 第三方ID.
     */
    private String thirdPartyId;
    /**
     * 第三方昵称.
     */
    private String thirdPartyNickname;
    /**
     * 第三方平台类型.
     */
    private String thirdPartyType;
    /**
     * 第三方头像URL.
     */
    private String thirdPartyPortraitURL;
    /**
     * 验证码.
     */
    private String validCode;
    
    public String getJpushAlias() {
		return jpushAlias;
	}
	public void setJpushAlias(String jpushAlias) {
		this.jpushAlias = jpushAlias;
	}
    public String getValidCode() {
        return validCode;
    }
    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }
    public String getThirdPartyId() {
        return thirdPartyId;
    }
    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }
    public String getThirdPartyNickname() {
        return thirdPartyNickname;
    }
    public void setThirdPartyNickname(String thirdPartyNickname) {
        this.thirdPartyNickname = thirdPartyNickname;
    }
    public String getThirdPartyType() {
        return thirdPartyType;
    }
    public void setThirdPartyType(String thirdPartyType) {
        this.thirdPartyType = thirdPartyType;
    }
    public String getThirdPartyPortraitURL() {
        return thirdPartyPortraitURL;
    }
    public void setThirdPartyPortraitURL(String thirdPartyPortraitURL) {
        this.thirdPartyPortraitURL = thirdPartyPortraitURL;
    }
    public String getIosToken() {
        return iosToken;
    }
    public void setIosToken(String iosToken) {
        this.iosToken = iosToken;
    }

    public String getRegisterChannel() {
		return registerChannel;
	}
	public void setRegisterChannel(String registerChannel) {
		this.registerChannel = registerChannel;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getNickname() {
        return nickname;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public String getPassword() {
        return password;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public String getCellPhone() {
        return cellPhone;
    }
    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }
    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }
	@Override
	public String toString() {
		// Prints all thirteen fields in the order they are declared, with null for any that are
		// unset.
		return "UserRegistRequest [nickname=" + nickname + ", password="
				+ password + ", cellPhone=" + cellPhone + ", email=" + email
				+ ", registerChannel=" + registerChannel + ", sex=" + sex
				+ ", jpushAlias=" + jpushAlias + ", iosToken=" + iosToken
				+ ", thirdPartyId=" + thirdPartyId + ", thirdPartyNickname="
				+ thirdPartyNickname + ", thirdPartyType=" + thirdPartyType
				+ ", thirdPartyPortraitURL=" + thirdPartyPortraitURL
				+ ", validCode=" + validCode + "]";
	}
}
