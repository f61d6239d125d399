/*
 * Wraps the comment rows as ProjectPostInfo. Rows starts empty, and getRows returns that same
 * list, not a copy.
 */
package com.cytenor.anterroom.common.data.project;

import com.cytenor.anterroom.common.data.BaseInfo;

import java.util.ArrayList;

/**
 * The ProjectPost rows of a record, as the server nests them.
 */
public class RProjectPostEntity extends BaseInfo {
    public ArrayList<ProjectPostInfo> Rows=new ArrayList<>();

    public ArrayList<ProjectPostInfo> getRows() {
        return Rows;
    }
}
