/*
 * Holds a chat group record mapped by annotations to the tb_GroupInfo table. Its string fields
 * start as empty strings, not null. GroupType starts as GROUP_TYPE_GROUP, and SpaceInfo and
 * SubProjectInfo, which extend this class, change it in their constructors. Members attach through
 * a one-to-many relation keyed on u_Id, and getTarget returns "#" as the label when the name is
 * empty.
 */
package com.cytenor.anterroom.common.data;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Relations;
import com.ab.db.orm.annotation.Table;
import com.cytenor.anterroom.common.global.Constant;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;

@Table(name = "tb_GroupInfo")
public class GroupInfo extends BaseInfo {
    @Id@Column(name = "Id",length = 36)
    private String Id="";
    @Column(name = "Name")
    private String Name="";
    @Column(name = "TXGroupId" ,length = 36)
    private String TXGroupId="";
    @Column(name = "u_Id" ,length = 36)
    private String u_Id="";
    private Constant.GROUP_TYPE GroupType=Constant.GROUP_TYPE.GROUP_TYPE_GROUP;
    @Relations(name = "members",type = "one2many",foreignKey = "u_Id" ,action = "query_insert")
    public ArrayList<MemberInfo> members=new ArrayList<>();//群组成员/空间成员/项目成员
    public ArrayList<FriendInfo>friendInfos=new ArrayList<>();//群组成员/空间成员/项目成员
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return RUtils.filerEmpty(Name);
    }

    public void setName(String name) {
        Name = name;
    }

    public String getTXGroupId() {
        return RUtils.filerEmpty(TXGroupId);
    }

    public void setTXGroupId(String TXGroupId) {
        this.TXGroupId = TXGroupId;
    }
    public Constant.GROUP_TYPE getGroupType() {
        return GroupType;
    }

    public void setGroupType(Constant.GROUP_TYPE groupType) {
        GroupType = groupType;
    }

    public String getU_Id() {
        return u_Id;
    }

    public void setU_Id(String u_Id) {
        this.u_Id = u_Id;
    }
    @Override
    public String getTarget() {
        // The name first passes through RUtils.filerEmpty; when the result has length 0, the label
        // becomes "#".
        String t = getName();
        if(t.length()==0){
            t="#";
        }
        return t;
    }
}
