/*
 * Describes a space as a GroupInfo subtype mapped to tb_SpaceInfo, adding its own columns for the
 * owner, texts, states and images. The constructor switches the inherited GroupType to
 * GROUP_TYPE_SPACE, so each new SpaceInfo is tagged as a space. The image getters build full
 * addresses by putting a cloud prefix from Constant in front of the stored path. For the space
 * face image, SourceType chooses the prefix, while the setters store the raw path.
 */
package com.cytenor.anterroom.common.data;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Table;
import com.cytenor.anterroom.common.global.Constant;
import com.cytenor.anterroom.rcommon.RUtils;

@Table(name = "tb_SpaceInfo")
public class SpaceInfo extends GroupInfo{
    /**
     * This column is separate from the inherited u_Id; both are 36 characters long.
     */
    @Column(name = "UserId" ,length = 36)
    private String UserId="";
    @Column(name = "URL")
    private String URL="";
    @Column(name = "Introduction")
    private String Introduction="";
    @Column(name = "FaceImage")
    private String FaceImage="";
    @Column(name = "Memo")
    private String Memo="";
    /**
     * State and RecordState are separate columns, and both start at 0.
     */
    @Column(name = "State",type = "INTEGER")
    private int State=0;
    @Column(name = "VersionNo",type = "INTEGER")
    private int VersionNo=0;
    @Column(name = "SpaceId" ,length = 36)
    private String SpaceId="";
    @Column(name = "RecordState",type = "INTEGER")
    private int RecordState = 0;//任务状态：0-正常;1-被禁用;9-被删除
    @Column(name = "SignText")
    private String SignText="";
    @Column(name = "SpaceFaceImage")
    private String SpaceFaceImage="";
    @Column(name = "LocalSpaceType",type = "INTEGER")
    private int LocalSpaceType=0;//0我，1协助
    /**
     * Has no initializer, so it starts at 0 and getSpaceFaceImage falls to its last branch.
     */
    @Column(name = "SourceType",type = "INTEGER")
    private int SourceType;//1--兜兜云空间信息，2--应用云空间信息
    public SpaceInfo(){
        setGroupType(Constant.GROUP_TYPE.GROUP_TYPE_SPACE);
    }

    public int getSourceType() {
        return SourceType;
    }

    public void setSourceType(int sourceType) {
        SourceType = sourceType;
    }

    /**
     * With SourceType 1, the space cloud prefix is always added. With SourceType 2, a relative path
     * gets the company cloud prefix, and a "/storage" path or an "http" path is returned as it is.
     * Every other case, including the default 0, gets the space cloud prefix.
     */
    public String getSpaceFaceImage() {
        if(getSourceType()==1)//兜兜云
        {
            return Constant.SPACE_CLOUD_URL+SpaceFaceImage;
        }
        else if(getSourceType()==2 && SpaceFaceImage != null && !SpaceFaceImage.startsWith("/storage") && !SpaceFaceImage.startsWith("http"))//应用云
        {
            return Constant.COMPANY_CLOUD_URL+SpaceFaceImage;
        }
        else if(getSourceType()==2 && SpaceFaceImage != null)
        {
            return SpaceFaceImage;
        }
        else
        {
            // A null SpaceFaceImage with SourceType 2 fails both checks above and also ends up
            // here.
            return Constant.SPACE_CLOUD_URL+SpaceFaceImage;
        }
    }

    public void setSpaceFaceImage(String spaceFaceImage) {
        SpaceFaceImage = spaceFaceImage;
    }

    public int getRecordState() {
        return RecordState;
    }

    public void setRecordState(int recordState) {
        RecordState = recordState;
    }

    @Override
    public String getTarget() {
        // getName has already passed the name through RUtils.filerEmpty, so it runs a second time
        // here, before the same "#" fallback used in GroupInfo.
        String t = RUtils.filerEmpty(getName());
        if(t.length()==0){
            t="#";
        }
        return t;
    }
    public int getLocalSpaceType() {
        return LocalSpaceType;
    }

    public void setLocalSpaceType(int localSpaceType) {
        LocalSpaceType = localSpaceType;
    }
    public String getSignText() {
        return SignText;
    }

    public void setSignText(String signText) {
        SignText = signText;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public String getFaceImage() {
        // The prefix is added even when FaceImage is empty, so the result is never shorter than
        // ANTEROOM_CLOUD_URL.
        return Constant.ANTEROOM_CLOUD_URL+FaceImage;
    }

    public void setFaceImage(String faceImage) {
        FaceImage = faceImage;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public int getVersionNo() {
        return VersionNo;
    }

    public void setVersionNo(int versionNo) {
        VersionNo = versionNo;
    }

    public String getSpaceId() {
        return SpaceId;
    }

    public void setSpaceId(String spaceId) {
        SpaceId = spaceId;
    }
}
