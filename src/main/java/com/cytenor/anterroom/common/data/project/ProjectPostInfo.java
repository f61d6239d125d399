/*
 * Holds one reaction entry: who made it, its kind by SourceType, its text and the name it replies
 * to. Every getter returns the stored field as is, with no RUtils.filerEmpty step, and nothing
 * here can be set.
 */
package com.cytenor.anterroom.common.data.project;

import com.cytenor.anterroom.common.data.BaseInfo;

/**
 * A comment, like or dislike on a record; SourceType 10 is a like.
 */
public class ProjectPostInfo extends BaseInfo {
    private String Id="";
    private String ProjectId="";
    private String RemarkName="";
    private int SourceType;
    private String Content="";
    private String ReplyRemarkName="";

    public String getId() {
        return Id;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public String getRemarkName() {
        return RemarkName;
    }

    public int getSourceType() {
        return SourceType;
    }

    public String getContent() {
        return Content;
    }

    public String getReplyRemarkName() {
        return ReplyRemarkName;
    }
}
