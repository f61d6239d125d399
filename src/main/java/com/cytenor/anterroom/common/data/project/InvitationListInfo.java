/*
 * Holds one invitation entry: a name, a nickname, group id strings, a role code, a phone number, a
 * memo, a message, a project id, params, a review state and a version. Each getter returns its
 * field unchanged and each setter overwrites it without a check. Strings stay null and ints 0
 * until set.
 */
package com.cytenor.anterroom.common.data.project;

import com.cytenor.anterroom.common.data.BaseInfo;

public class InvitationListInfo extends BaseInfo{
    /**
     * Name
     */
    private String Name;

    /**
     * NickName
     */
    private String NickName;


    /**
     * 项目组IDs
     */
    private String ProjectGroupIds;


    /**
     * 群组IDs
     */
    private String ProjectGroupTXGroupIds;


    /**
     * Id
     */
    private String Id;

    /**
     * 角色, 1=新成员，2=负责人,3=编制员,4=审核员,5=见证员,6=同事
     */
    private int Role;


    /**
     * MobilePhone
     */
    private String MobilePhone;


    /**
     * Memo
     */
    private String Memo;

    /**
     * Message
     */
    private String Message;

    /**
     * ProjectId
     */
    private String ProjectId;

    /**
     * Params
     */
    private String Params;

    /**
     * 状态，0=审核中，1=已通过，-1=已驳回
     */
    private int State;

    /**
     * 版本号
     */
    private int VersionNo;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    /**
     * Both group id fields are single strings holding what their names call several ids. Their
     * format is not parsed or checked here; they are stored and returned unchanged.
     */
    public String getProjectGroupIds() {
        return ProjectGroupIds;
    }

    public void setProjectGroupIds(String projectGroupIds) {
        ProjectGroupIds = projectGroupIds;
    }

    public String getProjectGroupTXGroupIds() {
        return ProjectGroupTXGroupIds;
    }

    public void setProjectGroupTXGroupIds(String projectGroupTXGroupIds) {
        ProjectGroupTXGroupIds = projectGroupTXGroupIds;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getRole() {
        return Role;
    }

    /**
     * Role accepts any int. No check limits it to the codes listed in its field comment.
     */
    public void setRole(int role) {
        Role = role;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }

    public String getParams() {
        return Params;
    }

    public void setParams(String params) {
        Params = params;
    }

    /**
     * State defaults to 0, the value its field comment gives for under review, so a fresh instance
     * reads as under review until setState runs.
     */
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
}
