/*
 * Holds one member still to read a record: the user id, returned as stored, and the display name,
 * read through RUtils.filerEmpty.
 */
package com.cytenor.anterroom.common.data.project;

import com.cytenor.anterroom.common.data.BaseInfo;
import com.cytenor.anterroom.rcommon.RUtils;

/**
 * A member who has not read a record.
 */
public class ProjectUnReadInfo extends BaseInfo {
    private String UserId="";
    private String RemarkName="";

    public String getUserId() {
        return UserId;
    }

    public String getRemarkName() {
        return RUtils.filerEmpty(RemarkName);
    }
}
