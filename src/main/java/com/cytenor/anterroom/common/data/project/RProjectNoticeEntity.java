/*
 * Wraps the notice rows, which are EmployeeInfo entries rather than a project type. Rows starts
 * empty, and getRows returns the list itself.
 */
package com.cytenor.anterroom.common.data.project;

import com.cytenor.anterroom.common.data.BaseInfo;
import com.cytenor.anterroom.common.data.company.EmployeeInfo;

import java.util.ArrayList;

/**
 * The ProjectNotice rows of a record, as the server nests them.
 */
public class RProjectNoticeEntity extends BaseInfo {
    public ArrayList<EmployeeInfo> Rows=new ArrayList<>();

    public ArrayList<EmployeeInfo> getRows() {
        return Rows;
    }
}
