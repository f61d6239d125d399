/*
 * Read-only supplier contact with its material type, company and face image. It extends BaseInfo
 * rather than UserInfo, so it has no remark name or letter sorting and keeps the "#" index target.
 */
package com.cytenor.anterroom.common.data.company;

import com.cytenor.anterroom.common.data.BaseInfo;
import com.cytenor.anterroom.common.global.Constant;
import com.cytenor.anterroom.rcommon.RUtils;

/**
 * A material supplier contact; SourceId and SourceName are its material type.
 */
public class MaterialContactInfo extends BaseInfo {
    private String Id="";
    private String Name="";
    private String SourceId="";
    private String SourceName="";
    private String CompanyName="";
    private String FaceImage="";
    private String UserId="";

    public String getId() {
        return Id;
    }

    public String getName() {
        return RUtils.filerEmpty(Name);
    }

    public String getSourceId() {
        return SourceId;
    }

    public String getSourceName() {
        return RUtils.filerEmpty(SourceName);
    }

    public String getCompanyName() {
        return RUtils.filerEmpty(CompanyName);
    }

    /**
     * Returned raw; unlike Name it does not pass through RUtils.filerEmpty.
     */
    public String getUserId() {
        return UserId;
    }

    /**
     * The stored value is relative to Constant.ANTEROOM_CLOUD_URL; "" stays "".
     */
    public String getFaceImage() {
        // For example, "f.jpg" becomes ANTEROOM_CLOUD_URL + "f.jpg".
        return RUtils.isEmpty(FaceImage) ? "" : Constant.ANTEROOM_CLOUD_URL + FaceImage;
    }
}
