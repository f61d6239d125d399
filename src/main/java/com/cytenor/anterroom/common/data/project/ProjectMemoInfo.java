/*
 * Extends the shared module record with a publish date, a FuJianWarn text, eight per-type file
 * lists and a list of ProjectFileGroup. The two strings can be set but not read through this
 * class.
 */
package com.cytenor.anterroom.common.data.project;

import java.util.ArrayList;

/**
 * A memo. The file lists hold its files by file type and are filled when a memo list is read.
 */
public class ProjectMemoInfo extends BaseProjectModuleInfo {
    private String PublishDate="";
    private String FuJianWarn="";
    /**
     * The lists are public and start empty, so callers add to them directly rather than through
     * setters. Each memo object gets its own lists.
     */
    public ArrayList<ProjectFileInfo> ppt_fileInfos=new ArrayList<>();
    public ArrayList<ProjectFileInfo> cbfa_fileInfos=new ArrayList<>();
    public ArrayList<ProjectFileInfo> swt_fileInfos=new ArrayList<>();
    public ArrayList<ProjectFileInfo> bjd_fileInfos=new ArrayList<>();
    public ArrayList<ProjectFileInfo> tz_fileInfos=new ArrayList<>();
    public ArrayList<ProjectFileInfo> ys_fileInfos=new ArrayList<>();
    public ArrayList<ProjectFileInfo> htzp_fileInfos=new ArrayList<>();
    public ArrayList<ProjectFileInfo> other_fileInfos=new ArrayList<>();
    public ArrayList<ProjectFileGroup> projectFileGroups=new ArrayList<>();

    public void setPublishDate(String publishDate) {
        PublishDate = publishDate;
    }

    public void setFuJianWarn(String fuJianWarn) {
        FuJianWarn = fuJianWarn;
    }
}
