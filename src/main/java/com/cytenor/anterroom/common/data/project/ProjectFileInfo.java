/*
 * Describes one file attached to a project record. It carries the server identity (Id, FileId,
 * FilePath), the name and extension, the kind, the owning project and record (ProjectId,
 * SourceType, SourceId), a date, a position, a size and the paths of the device copy. Most fields
 * have both a getter and a setter. FileExt and FilePath go through RUtils.filerEmpty, and
 * getFullFilePath builds the download address from FilePath and the company cloud base in
 * Constant.
 */
package com.cytenor.anterroom.common.data.project;

import com.cytenor.anterroom.common.data.BaseInfo;
import com.cytenor.anterroom.common.data.FolderInfo;
import com.cytenor.anterroom.common.global.Constant;
import com.cytenor.anterroom.rcommon.RUtils;

/**
 * A file of a project record. FileType 1 is an image, 2 another file, 3 a video. FilePath is the
 * cloud key; LocalPath and LocalOriginalPath are the copy on this device.
 */
public class ProjectFileInfo extends BaseInfo {
    private String Id="";
    private String FileId="";
    private String FileName="";
    private String FileExt="";
    private int FileType;
    private String FilePath="";
    private String ProjectId="";
    private int SourceType;
    private String SourceId="";
    private String FileDate="";
    /**
     * ItemIndex is 0 until set; the setter lets callers give each file a position.
     */
    private int ItemIndex;
    /**
     * FileSize, FileInfo and FileInfoType have no setters, so app code cannot change them through
     * this class; they hold whatever was assigned when the object was filled.
     */
    private long FileSize;
    private String FileInfo="";
    private int FileInfoType;
    /**
     * The local paths start empty and are not passed through RUtils.filerEmpty, so callers get
     * them exactly as stored.
     */
    private String LocalPath="";
    private String LocalOriginalPath="";
    /**
     * folderInfo starts null and has a setter but no getter in this class.
     */
    private FolderInfo folderInfo;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFileId() {
        return FileId;
    }

    public void setFileId(String fileId) {
        FileId = fileId;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getFileExt() {
        return RUtils.filerEmpty(FileExt);
    }

    public void setFileExt(String fileExt) {
        FileExt = fileExt;
    }

    public int getFileType() {
        return FileType;
    }

    public void setFileType(int fileType) {
        FileType = fileType;
    }

    public String getFilePath() {
        return RUtils.filerEmpty(FilePath);
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }

    public int getSourceType() {
        return SourceType;
    }

    public void setSourceType(int sourceType) {
        SourceType = sourceType;
    }

    public String getSourceId() {
        return SourceId;
    }

    public void setSourceId(String sourceId) {
        SourceId = sourceId;
    }

    public String getFileDate() {
        return FileDate;
    }

    public void setFileDate(String fileDate) {
        FileDate = fileDate;
    }

    public int getItemIndex() {
        return ItemIndex;
    }

    public void setItemIndex(int itemIndex) {
        ItemIndex = itemIndex;
    }

    public long getFileSize() {
        return FileSize;
    }

    public String getFileInfo() {
        return FileInfo;
    }

    public int getFileInfoType() {
        return FileInfoType;
    }

    public String getLocalPath() {
        return LocalPath;
    }

    public void setLocalPath(String localPath) {
        LocalPath = localPath;
    }

    public String getLocalOriginalPath() {
        return LocalOriginalPath;
    }

    public void setLocalOriginalPath(String localOriginalPath) {
        LocalOriginalPath = localOriginalPath;
    }

    public void setFolderInfo(FolderInfo folderInfo) {
        this.folderInfo = folderInfo;
    }

    /**
     * The cloud address of the file: Constant.COMPANY_CLOUD_URL + FilePath.
     */
    public String getFullFilePath() {
        // COMPANY_CLOUD_URL is a non-final static field, so each call reads its current value and
        // picks up a base that was replaced after start. The two parts are joined with no
        // separator. For a base B ending in "files/" and a FilePath of "a/b.jpg", the result is B
        // followed directly by "a/b.jpg". The FilePath part is whatever getFilePath returns after
        // RUtils.filerEmpty, not the raw field.
        return Constant.COMPANY_CLOUD_URL + getFilePath();
    }
}
