/*
 * Holds one reader entry of a record: the project, the member or group id in ItemId with ItemType
 * telling which, a display name, and a SourceType and SourceId pair kept as received. ItemId and
 * RemarkName have setters, so the app can fill entries itself. RemarkName is read through
 * RUtils.filerEmpty, while the ids come back as stored.
 */
package com.cytenor.anterroom.common.data.project;

import com.cytenor.anterroom.common.data.BaseInfo;
import com.cytenor.anterroom.rcommon.RUtils;

/**
 * Who may read a record: a member (ItemType 1) or a project group (ItemType 2).
 */
public class ProjectAuthorityInfo extends BaseInfo {
    private String Id="";
    private String ProjectId="";
    private String ItemId="";
    private int ItemType;
    private String RemarkName="";
    private int SourceType;
    private String SourceId="";

    public String getId() {
        return Id;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public int getItemType() {
        return ItemType;
    }

    public String getRemarkName() {
        return RUtils.filerEmpty(RemarkName);
    }

    public void setRemarkName(String remarkName) {
        RemarkName = remarkName;
    }

    public int getSourceType() {
        return SourceType;
    }

    public String getSourceId() {
        return SourceId;
    }
}
