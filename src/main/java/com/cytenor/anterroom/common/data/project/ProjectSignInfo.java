/*
 * Holds a sign request entry with its id, the user's id and the display name. UserId and
 * RemarkName have setters, and RemarkName is read through RUtils.filerEmpty.
 */
package com.cytenor.anterroom.common.data.project;

import com.cytenor.anterroom.common.data.BaseInfo;
import com.cytenor.anterroom.rcommon.RUtils;

/**
 * A member asked to sign a record.
 */
public class ProjectSignInfo extends BaseInfo {
    private String Id="";
    private String UserId="";
    private String RemarkName="";

    public String getId() {
        return Id;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getRemarkName() {
        return RUtils.filerEmpty(RemarkName);
    }

    public void setRemarkName(String remarkName) {
        RemarkName = remarkName;
    }
}
