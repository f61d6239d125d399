/*
 * Carries a peer's identity together with its company and project details. It is a standalone bean
 * with getters and setters; it does not extend BaseInfo and has no table mapping. Every field
 * starts unset: the strings are null, and PeerType and RecordState are 0.
 */
package com.cytenor.anterroom.common.data;

public class PeerPersonInfo {
    private String Id;
    private String Name;
    /**
     * Stored as given; nothing in this class limits its range.
     */
    private int PeerType;
    private String CompanyId;
    private String CompanyName;
    private String CompanyBriefName;
    /**
     * The default of 0 means a new instance reads as normal.
     */
    private int RecordState;//任务状态：0-正常;1-被禁用;9-被删除
    private String ProjectId;
    private String FaceImage;
    private String ProjectName;
    private String TXId;

    /**
     * The accessors read and write the fields directly, so a name that was never set comes back as
     * null, not as an empty string.
     */
    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String CompanyId) {
        this.CompanyId = CompanyId;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String ProjectName) {
        this.ProjectName = ProjectName;
    }

    public int getRecordState() {
        return RecordState;
    }

    public void setRecordState(int RecordState) {
        this.RecordState = RecordState;
    }

    public int getPeerType() {
        return PeerType;
    }

    public void setPeerType(int PeerType) {
        this.PeerType = PeerType;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String ProjectId) {
        this.ProjectId = ProjectId;
    }

    public String getTXId() {
        return TXId;
    }

    public void setTXId(String TXId) {
        this.TXId = TXId;
    }

    public String getCompanyBriefName() {
        return CompanyBriefName;
    }

    public void setCompanyBriefName(String CompanyBriefName) {
        this.CompanyBriefName = CompanyBriefName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getFaceImage() {
        return FaceImage;
    }

    public void setFaceImage(String FaceImage) {
        this.FaceImage = FaceImage;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
