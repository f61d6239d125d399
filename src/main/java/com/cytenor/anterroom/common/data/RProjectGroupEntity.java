/*
 * Wraps a list of SubProjectInfo rows. Rows is public, and setRows replaces the whole list
 * reference.
 */
package com.cytenor.anterroom.common.data;

import java.util.ArrayList;

public class RProjectGroupEntity extends BaseInfo{
    public ArrayList<SubProjectInfo> Rows=new  ArrayList<SubProjectInfo>();

    public ArrayList<SubProjectInfo> getRows() {
        return Rows;
    }

    public void setRows(ArrayList<SubProjectInfo> rows) {
        Rows = rows;
    }
}
