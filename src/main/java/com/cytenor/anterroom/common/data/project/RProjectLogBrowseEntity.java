/*
 * Wraps the browse rows as ProjectLogInfo, the same type as the log rows. getRows returns the
 * public list itself.
 */
package com.cytenor.anterroom.common.data.project;

import com.cytenor.anterroom.common.data.BaseInfo;

import java.util.ArrayList;

/**
 * The ProjectLogBrowse rows of a record, as the server nests them.
 */
public class RProjectLogBrowseEntity extends BaseInfo {
    public ArrayList<ProjectLogInfo> Rows=new ArrayList<>();

    public ArrayList<ProjectLogInfo> getRows() {
        return Rows;
    }
}
