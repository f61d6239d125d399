/*
 * Wraps the ProjectAuthorityInfo rows. Rows is public and starts empty, and getRows returns that
 * same list, not a copy.
 */
package com.cytenor.anterroom.common.data.project;

import com.cytenor.anterroom.common.data.BaseInfo;

import java.util.ArrayList;

/**
 * The ProjectAuthority rows of a record, as the server nests them.
 */
public class RProjectAuthorityEntity extends BaseInfo {
    public ArrayList<ProjectAuthorityInfo> Rows=new ArrayList<>();

    public ArrayList<ProjectAuthorityInfo> getRows() {
        return Rows;
    }
}
