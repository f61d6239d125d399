/*
 * Describes a project group as a GroupInfo subtype mapped to tb_SubProjectInfo. It adds name,
 * ordering and state columns and a link to its ProjectId. The constructor tags each instance
 * GROUP_TYPE_PROJECT, and RProjectGroupEntity carries lists of these rows.
 */
package com.cytenor.anterroom.common.data;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Table;
import com.cytenor.anterroom.common.global.Constant;

@Table(name = "tb_SubProjectInfo")
public class SubProjectInfo extends GroupInfo{
    @Column(name = "BriefName")
    private String BriefName="";
    @Column(name = "InnerCode")
    private String InnerCode="";
    /**
     * Stored as an INTEGER column, with 0 as its default.
     */
    @Column(name = "ItemIndex",type = "INTEGER")
    private int ItemIndex=0;
    /**
     * This column is separate from the inherited Id and TXGroupId and has the same 36-character
     * length.
     */
    @Column(name = "ProjectId" ,length = 36)
    private String ProjectId="";
    /**
     * RecordState and State both default to 0 and are stored as given.
     */
    @Column(name = "RecordState",type = "INTEGER")
    private int RecordState=0;
    @Column(name = "State",type = "INTEGER")
    private int State=0;
    @Column(name = "VersionNo",type = "INTEGER")
    private int VersionNo=0;
    private RProjectGroupMemberEntity RProjectGroupMember;
    public SubProjectInfo(){
        setGroupType(Constant.GROUP_TYPE.GROUP_TYPE_PROJECT);
    }
    public String getBriefName() {
        return BriefName;
    }

    public void setBriefName(String briefName) {
        BriefName = briefName;
    }

    public String getInnerCode() {
        return InnerCode;
    }

    public void setInnerCode(String innerCode) {
        InnerCode = innerCode;
    }

    public int getItemIndex() {
        return ItemIndex;
    }

    public void setItemIndex(int itemIndex) {
        ItemIndex = itemIndex;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }

    public int getRecordState() {
        return RecordState;
    }

    public void setRecordState(int recordState) {
        RecordState = recordState;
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

    public RProjectGroupMemberEntity getRProjectGroupMember() {
        return RProjectGroupMember;
    }

    public void setRProjectGroupMember(RProjectGroupMemberEntity RProjectGroupMember) {
        this.RProjectGroupMember = RProjectGroupMember;
    }
}
