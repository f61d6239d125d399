/*
 * Holds one cloud file entry with its local download state. The id, root type and date are
 * read-only, while only the two local paths have setters, so they are the fields the app changes.
 */
package com.cytenor.anterroom.common.data;

import com.cytenor.anterroom.rcommon.RUtils;

/**
 * A cloud file. LocalPath is set once it has been downloaded, under LocalRootPath for a folder;
 * LastModifyDate is "@Date@<ms>".
 */
public class FolderInfo extends BaseInfo {
    private String Id="";
    private String FileName="";
    private String LocalPath="";
    private String LocalRootPath="";
    private int RootType;
    private String LastModifyDate="";

    public String getId() {
        return Id;
    }

    public String getFileName() {
        return RUtils.filerEmpty(FileName);
    }

    public String getLocalPath() {
        // "" until setLocalPath runs, so an empty value means no local copy has been recorded.
        return LocalPath;
    }

    public void setLocalPath(String localPath) {
        LocalPath = localPath;
    }

    public void setLocalRootPath(String localRootPath) {
        LocalRootPath = localRootPath;
    }

    public int getRootType() {
        return RootType;
    }

    public String getLastModifyDate() {
        return LastModifyDate;
    }
}
