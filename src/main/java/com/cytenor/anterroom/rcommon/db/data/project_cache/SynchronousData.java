/*
 * Maps one pending offline change to a row of tb_SynchronousData through the ORM annotations, with
 * plain getters and setters. The string columns start as "", so a new record holds no nulls until
 * a setter puts one in. The two INTEGER codes start at 0, which matches none of the codes in the
 * class comment until they are set.
 */
package com.cytenor.anterroom.rcommon.db.data.project_cache;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

/**
 * A record saved on this device for sending later. SourceType 1 is a memo, 2 a supervision record;
 * RecordState 1 creates, 2 modifies, 3 deletes; Data is the JSON {row,suite,ItemIndex,fileUpload}.
 */
@Table(name = "tb_SynchronousData")
public class SynchronousData {
    /**
     * Id is the primary key; it and the two other id columns are limited to 36 characters.
     */
    @Id@Column(name = "Id",length = 36)
    private String Id="";
    @Column(name = "SourceId",length = 36)
    private String SourceId="";
    @Column(name = "SourceType",type = "INTEGER")
    private int SourceType;
    @Column(name = "ProjectId",length = 36)
    private String ProjectId="";
    @Column(name = "CreateDate")
    private String CreateDate="";
    @Column(name = "RecordState",type = "INTEGER")
    private int RecordState;
    /**
     * Data is a text column, so the caller must build the JSON string before calling setData.
     */
    @Column(name = "Data")
    private String Data="";

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getSourceId() {
        return SourceId;
    }

    public void setSourceId(String sourceId) {
        SourceId = sourceId;
    }

    public int getSourceType() {
        return SourceType;
    }

    public void setSourceType(int sourceType) {
        SourceType = sourceType;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public int getRecordState() {
        return RecordState;
    }

    public void setRecordState(int recordState) {
        RecordState = recordState;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
