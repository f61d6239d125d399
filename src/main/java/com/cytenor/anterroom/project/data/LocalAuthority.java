/*
 * Holds one permission choice: an int authority level, project and project-group ids, and the
 * chosen members and subprojects. The strings start empty and the lists start as empty ArrayLists,
 * so a new instance has no null fields until a setter is given null.
 */
package com.cytenor.anterroom.project.data;

import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.data.SubProjectInfo;

import java.util.ArrayList;

/**
 * The read permission last chosen for a project, kept as JSON.
 */
public class LocalAuthority {
    /**
     * Stays 0 until setAuthority is called.
     */
    private int Authority;
    private String ProjectId="";
    private String ProjectGroupId="";
    private ArrayList<MemberInfo> MemberInfos=new ArrayList<>();
    private ArrayList<SubProjectInfo> SubProjectInfos=new ArrayList<>();

    public int getAuthority() {
        return Authority;
    }

    public void setAuthority(int authority) {
        Authority = authority;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }

    public String getProjectGroupId() {
        return ProjectGroupId;
    }

    public void setProjectGroupId(String projectGroupId) {
        ProjectGroupId = projectGroupId;
    }

    public ArrayList<MemberInfo> getMemberInfos() {
        return MemberInfos;
    }

    public void setMemberInfos(ArrayList<MemberInfo> memberInfos) {
        MemberInfos = memberInfos;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this object.
     */
    public ArrayList<SubProjectInfo> getSubProjectInfos() {
        return SubProjectInfos;
    }
}
