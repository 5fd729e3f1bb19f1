/*
 * Holds a user's profile as plain fields: numeric id, contact details, introduction, nickname,
 * portrait URL, third-party id, sex, birthday and a preview flag. It implements Serializable with
 * a fixed serialVersionUID and has only accessors and a toString.
 */
package cn.synevel.smartphonegw.dto.user;

import cn.synevel.smartphonegw.dto.Sex;

import java.io.Serializable;
import java.util.Date;

public class User implements Serializable {
    /**
     * Keeping this value fixed lets serialized instances stay readable after edits to the class,
     * as long as the field layout stays compatible; changing it makes previously serialized copies
     * fail to deserialize.
     */
    private static final long serialVersionUID = 4531811227077859241L;

    /**
     * A primitive long, so an instance that was never given an id reports 0 rather than null.
     */
    private long id;
    private String cellPhone;
    private String email;
    private String introduction;
    private String nickname;
    private String portraitURL;
    private String thirdPartyId;
    private Sex sex;
    private Date birthday;
    /**
     * PA 是否预览
     */
    private String paPreviewEnabled;

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public long getId() {
        return id;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public String getEmail() {
        return email;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPortraitURL() {
        return portraitURL;
    }

    public Sex getSex() {
        return sex;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPortraitURL(String portraitURL) {
        this.portraitURL = portraitURL;
    }

    public void setSex(Sex sex) {
        this.sex = sex;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public String getPaPreviewEnabled() {
        return paPreviewEnabled;
    }

    public void setPaPreviewEnabled(String paPreviewEnabled) {
        this.paPreviewEnabled = paPreviewEnabled;
    }

    @Override
    public String toString() {
        // Prints every field except thirdPartyId, which is reachable only through its getter.
        return "User [id=" + id + ", cellPhone=" + cellPhone + ", email=" + email + ", introduction="
                + introduction + ", nickname=" + nickname + ", portraitURL=" + portraitURL + ", sex=" + sex
                + ", birthday=" + birthday + ", paPreviewEnabled=" + paPreviewEnabled + "]";
    }

}
