/*
 * Wraps the sign rows as ProjectSignInfo. Rows starts empty, and getRows returns that same list,
 * not a copy.
 */
package com.cytenor.anterroom.common.data.project;

import com.cytenor.anterroom.common.data.BaseInfo;

import java.util.ArrayList;

/**
 * The ProjectSign rows of a record, as the server nests them.
 */
public class RProjectSignEntity extends BaseInfo {
    public ArrayList<ProjectSignInfo> Rows=new ArrayList<>();

    public ArrayList<ProjectSignInfo> getRows() {
        return Rows;
    }
}
