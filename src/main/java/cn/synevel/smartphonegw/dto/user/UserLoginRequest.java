/*
 * Carries the fields a client sends to log in: a login name and password, a verification code, an
 * iOS device token and a push alias, and four third-party account fields (id, nickname, type and
 * portrait URL). All fields are Strings that start as null. The class does no checking of its own,
 * so any rule about which fields must be present is applied by the code that reads it.
 */
package cn.synevel.smartphonegw.dto.user;

public class UserLoginRequest {
    private String loginName;
    private String password;
    // 验证码
    private String valCode;
    // 设备token
    private String iosToken;
    //极光推送别名
    private String jpushAlias;

    /**
     * These four third-party fields mirror those of the registration request, with the same names
     * and String types.
     */
    private String thirdPartyId;
    private String thirdPartyNickname;
    private String thirdPartyType;
    private String thirdPartyPortraitURL;

    public String getJpushAlias() {
		return jpushAlias;
	}
	public void setJpushAlias(String jpushAlias) {
		this.jpushAlias = jpushAlias;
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
    public String getLoginName() {
        return loginName;
    }
    public String getPassword() {
        return password;
    }
    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public String getValCode() {
        return valCode;
    }
    public void setValCode(String valCode) {
        this.valCode = valCode;
    }
    public String getIosToken() {
        return iosToken;
    }
    public void setIosToken(String iosToken) {
        this.iosToken = iosToken;
    }
    @Override
    public String toString() {
        // Builds the text from all nine fields, in the order the fields are declared, printing
        // null for any that are unset.
        return "UserLoginRequest [loginName=" + loginName + ", password=" + password
                + ", valCode=" + valCode + ", iosToken=" + iosToken + ", jpushAlias="
                + jpushAlias + ", thirdPartyId=" + thirdPartyId + ", thirdPartyNickname="
                + thirdPartyNickname + ", thirdPartyType=" + thirdPartyType
                + ", thirdPartyPortraitURL=" + thirdPartyPortraitURL + "]";
    }

}
