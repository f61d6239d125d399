/*
 * Wraps the unread rows as ProjectUnReadInfo. Rows starts empty, and getRows hands out the live
 * list rather than a copy.
 */
package com.cytenor.anterroom.common.data.project;

import com.cytenor.anterroom.common.data.BaseInfo;

import java.util.ArrayList;

/**
 * The ProjectUnRead rows of a record, as the server nests them.
 */
public class RProjectUnReadEntity extends BaseInfo {
    public ArrayList<ProjectUnReadInfo> Rows=new ArrayList<>();

    public ArrayList<ProjectUnReadInfo> getRows() {
        return Rows;
    }
}
