package com.cytenor.anterroom.common.data;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

/**
 * A friend request, kept in the local table. State 1 is accepted; IsDelete 1 hides it.
 */
@Table(name = "tb_VerifyApplyInfo")
public class VerifyApplyInfo extends BaseInfo {
    @Id@Column(name = "Id",length = 36)
    private String Id="";
    @Column(name = "State",type = "INTEGER")
    private int State;
    @Column(name = "IsDelete",type = "INTEGER")
    private int IsDelete;

    public String getId() {
        return Id;
    }

    public void setState(int state) {
        State = state;
    }

    public void setIsDelete(int isDelete) {
        IsDelete = isDelete;
    }
}
