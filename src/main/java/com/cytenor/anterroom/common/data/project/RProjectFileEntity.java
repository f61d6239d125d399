/*
 * Wraps the ProjectFileInfo rows. Rows starts empty, and getRows hands out the live list, so edits
 * through it change this object.
 */
package com.cytenor.anterroom.common.data.project;

import com.cytenor.anterroom.common.data.BaseInfo;

import java.util.ArrayList;

/**
 * The ProjectFile rows of a record, as the server nests them.
 */
public class RProjectFileEntity extends BaseInfo {
    public ArrayList<ProjectFileInfo> Rows=new ArrayList<>();

    public ArrayList<ProjectFileInfo> getRows() {
        return Rows;
    }
}
