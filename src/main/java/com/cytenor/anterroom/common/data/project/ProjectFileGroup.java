/*
 * Bundles a display name, a FileInfoType and the ProjectFileInfo list of that type; it is written
 * through setters and has no getters.
 */
package com.cytenor.anterroom.common.data.project;

import com.cytenor.anterroom.common.data.BaseInfo;

import java.util.ArrayList;

/**
 * The files of a memo of one file type, shown under Name.
 */
public class ProjectFileGroup extends BaseInfo {
    private String Name="";
    private int FileInfoType;
    private ArrayList<ProjectFileInfo> ProjectFileInfos=new ArrayList<>();

    public void setName(String name) {
        Name = name;
    }

    public void setFileInfoType(int fileInfoType) {
        FileInfoType = fileInfoType;
    }

    /**
     * Keeps a reference to the given list, not a copy, so later changes the caller makes to that
     * list show here too.
     */
    public void setProjectFileInfos(ArrayList<ProjectFileInfo> projectFileInfos) {
        ProjectFileInfos = projectFileInfos;
    }
}
