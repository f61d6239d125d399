/*
 * Describes one member of a group, space or project as a UserInfo subtype mapped to tb_MemberInfo.
 * Its u_Id column matches the foreign key that GroupInfo.members uses. getRemarkName prefers the
 * remark name of a matching friend held by GlobalData. compareTo sorts members by first letter and
 * then by remark name, putting "@" entries first and "#" entries last.
 */
package com.cytenor.anterroom.common.data;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Table;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.util.HanZiToPinYin;
import com.cytenor.anterroom.rcommon.RUtils;

@Table(name = "tb_MemberInfo")
public class MemberInfo extends UserInfo{
    @Column(name = "UserId" ,length = 36)
    private String UserId="";
    @Column(name = "u_Id" ,length = 36)
    private String u_Id="";
    @Column(name = "GroupId" ,length = 36)
    private String GroupId="";
    @Column(name = "MemberType",type = "INTEGER")
    private int MemberType =1;
    @Column(name = "IsCustomerService",type = "INTEGER")
    private int IsCustomerService;//1为客服

    public int getRole() {
        return Role;
    }

    public void setRole(int role) {
        Role = role;
    }

    @Column(name = "Role",type = "INTEGER")
    private int Role;
    @Column(name = "ProjectGroupId" ,length = 36)
    private String ProjectGroupId="";
    @Column(name = "ProjectId" ,length = 36)
    private String ProjectId="";
    /**
     * Unlike the other string columns, this has no initializer, so it stays null until set.
     */
    @Column(name = "JoinDate")
    private String JoinDate;
    public MemberInfo(){

    }
    public int getIsCustomerService() {
        return IsCustomerService;
    }

    public void setIsCustomerService(int isCustomerService) {
        IsCustomerService = isCustomerService;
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
    public String getUserId() {
        return RUtils.filerEmpty(UserId);
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public int getMemberType() {
        return MemberType;
    }

    public void setMemberType(int memberType) {
        MemberType = memberType;
    }

    public String getJoinDate() {
        return JoinDate;
    }

    public void setJoinDate(String joinDate) {
        JoinDate = joinDate;
    }

    public String getU_Id() {
        return u_Id;
    }

    public void setU_Id(String u_Id) {
        this.u_Id = u_Id;
    }

    @Override
    public String getRemarkName() {
        // The lookup uses the raw UserId field, not getUserId. When a friend is found, its remark
        // name wins over the one inherited from UserInfo.
        FriendInfo f=GlobalData.getInstace().getFriend(UserId);
        String name="";
        if(f!=null){
            name=f.getRemarkName();
        }else{
            name=super.getRemarkName();
        }
        return name;
    }

   @Override
    public int compareTo(UserInfo another) {
        // Starts at 1, so any pair that no branch changes sorts this entry after the other.
        int a=1;
        // Two "@" entries, or two "#" entries, compare equal. Otherwise "@" on this side or "#" on
        // the other gives -1, and "#" on this side or "@" on the other keeps 1. For example, "@"
        // against "A" gives -1, and "#" against "A" gives 1.
        if(getFirstLetter().equals(another.getFirstLetter())&&(getFirstLetter().equals("@")||getFirstLetter().equals("#"))){
            a=0;
        }else if(getFirstLetter().equals("@")||another.getFirstLetter().equals("#")){
            a=-1;
        }else if(getFirstLetter().equals("#")||another.getFirstLetter().equals("@")){
            // stays after the other entry
        }else if(getFirstLetter().compareTo(another.getFirstLetter())!=0){
            // Two different ordinary letters compare as strings, so "B" against "D" gives a
            // negative value.
            a=getFirstLetter().compareTo(another.getFirstLetter());
        }else{
            // When the first letters are equal, the first characters of the remark names decide,
            // so both remark names must be non-empty for substring(0,1). When both characters pass
            // HanZiToPinYin.isEnglish, the comparison is reversed, which puts the later character
            // first.
            if(HanZiToPinYin.isEnglish(getRemarkName().substring(0,1)) && HanZiToPinYin.isEnglish(another.getRemarkName().substring(0,1))){
                a=another.getRemarkName().substring(0,1).compareTo(getRemarkName().substring(0,1));
            }else{
                a=getRemarkName().substring(0,1).compareTo(another.getRemarkName().substring(0,1));
            }
        }
        return a;
    }
}
