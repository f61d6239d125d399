/*
 * Holds a user's identity, names, face image, phones and limits, and decides how users are indexed
 * and sorted in contact lists. getTarget picks the remark name, falling back to the nickname and
 * then "#"; getFirstLetter reduces that, or the library's pinyin, to one letter, and compareTo
 * orders by it. Token, Params and ProjectNumber carry no @Column, so they are not stored.
 */
package com.cytenor.anterroom.common.data;

import com.ab.db.orm.annotation.Column;
import com.cytenor.anterroom.common.global.Constant;
import com.cytenor.anterroom.rcommon.RUtils;

/**
 * A user as the server sends it (the login answer, a peer, a contact). Its columns are stored with
 * the rows of the tables that extend it, such as tb_MemberInfo.
 */
public class UserInfo extends BaseInfo implements Comparable<UserInfo> {
    @Column(name = "Id" ,length = 36)
    private String Id="";
    private String Token="";
    @Column(name = "TXUserId")
    private String TXUserId="";
    @Column(name = "NickName")
    private String NickName="";
    @Column(name = "RemarkName")
    private String RemarkName="";
    @Column(name = "FaceImage")
    private String FaceImage="";
    @Column(name = "Account")
    private String Account="";
    @Column(name = "MobilePhone")
    private String MobilePhone="";
    @Column(name = "RegisterMobilePhone")
    private String RegisterMobilePhone="";
    private String Params="";
    private int ProjectNumber;//可建项目数，-1为不限

    public String getId() {
        return RUtils.filerEmpty(Id);
    }

    public void setId(String id) {
        Id = id;
    }

    public String getToken() {
        return RUtils.filerEmpty(Token);
    }

    public String getTXUserId() {
        return RUtils.filerEmpty(TXUserId);
    }

    public void setTXUserId(String TXUserId) {
        this.TXUserId = TXUserId;
    }

    public String getNickName() {
        return RUtils.filerEmpty(NickName);
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    /**
     * A user without a remark name shows the nickname.
     */
    public String getRemarkName() {
        // Falls through to getNickName, which may itself be empty; getTarget then turns that into
        // "#".
        return RUtils.isEmpty(RemarkName) ? getNickName() : RemarkName;
    }

    public void setRemarkName(String remarkName) {
        RemarkName = remarkName;
    }

    /**
     * The stored value is relative to Constant.ANTEROOM_CLOUD_URL; "" stays "".
     */
    public String getFaceImage() {
        // For example, "a.png" becomes ANTEROOM_CLOUD_URL + "a.png"; no slash is added between
        // them.
        return RUtils.isEmpty(FaceImage) ? "" : Constant.ANTEROOM_CLOUD_URL + FaceImage;
    }

    public void setFaceImage(String faceImage) {
        FaceImage = faceImage;
    }

    public String getAccount() {
        return RUtils.filerEmpty(Account);
    }

    public String getMobilePhone() {
        return RUtils.filerEmpty(MobilePhone);
    }

    public String getRegisterMobilePhone() {
        return RUtils.filerEmpty(RegisterMobilePhone);
    }

    /**
     * "@@"-marked JSON, such as @@{"Phone":"..."}.
     */
    public String getParams() {
        return RUtils.filerEmpty(Params);
    }

    public int getProjectNumber() {
        return ProjectNumber;
    }

    @Override
    public String getTarget() {
        String t = getRemarkName();
        if(t.length()==0){
            t="#";
        }
        return t;
    }

    /**
     * The upper-case first letter of the index pinyin (of the target until the index bar has
     * set it); "#" for anything else.
     */
    public String getFirstLetter() {
        // Before a pinyin is set, "Ann" gives "A", while a target starting with a digit or a
        // Chinese character gives "#". UserInfo's own getTarget is never empty, so substring(0, 1)
        // has a character to take.
        String pinyin = RUtils.isEmpty(getBaseIndexPinyin()) ? getTarget() : getBaseIndexPinyin();
        String letter = pinyin.substring(0, 1).toUpperCase();
        return letter.matches("[A-Z]") ? letter : "#";
    }

    /**
     * By first letter, "#" last, then by target.
     */
    @Override
    public int compareTo(UserInfo another) {
        // Users with the same letter are compared by their whole targets, so "Amy" sorts before
        // "Ann"; a "#" user against an "A" user returns 1, which puts "#" after every letter.
        if(getFirstLetter().equals(another.getFirstLetter())){
            return getTarget().compareTo(another.getTarget());
        }else if(getFirstLetter().equals("#")){
            return 1;
        }else if(another.getFirstLetter().equals("#")){
            return -1;
        }
        return getFirstLetter().compareTo(another.getFirstLetter());
    }
}
