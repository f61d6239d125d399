/*
 * Carries just the display name of the person in a log or browse entry, read through
 * RUtils.filerEmpty.
 */
package com.cytenor.anterroom.common.data.project;

import com.cytenor.anterroom.common.data.BaseInfo;
import com.cytenor.anterroom.rcommon.RUtils;

/**
 * A log or browse record of a project record.
 */
public class ProjectLogInfo extends BaseInfo {
    private String RemarkName="";

    public String getRemarkName() {
        return RUtils.filerEmpty(RemarkName);
    }
}
