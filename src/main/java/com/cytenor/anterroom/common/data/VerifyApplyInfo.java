/*
 * Row type for friend requests kept on the device, mapped to columns by the ORM annotations, with
 * the request Id as primary key so each request has one row. Only State and IsDelete have setters,
 * so those are the fields the app changes on a stored row.
 */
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
    /**
     * Both flags are declared INTEGER, so the table keeps them as numbers rather than text.
     */
    @Column(name = "State",type = "INTEGER")
    private int State;
    @Column(name = "IsDelete",type = "INTEGER")
    private int IsDelete;
    @Column(name = "SenderPeerId",length = 36)
    private String SenderPeerId="";
    @Column(name = "SenderName")
    private String SenderName="";
    @Column(name = "SenderFaceImage")
    private String SenderFaceImage="";
    @Column(name = "Message")
    private String Message="";

    public String getId() {
        return Id;
    }

    public int getState() {
        return State;
    }

    public String getSenderPeerId() {
        return SenderPeerId;
    }

    public String getSenderName() {
        return SenderName;
    }

    public String getSenderFaceImage() {
        return SenderFaceImage;
    }

    public String getMessage() {
        return Message;
    }

    public void setState(int state) {
        State = state;
    }

    public void setIsDelete(int isDelete) {
        IsDelete = isDelete;
    }
}
