/*
 * Adds employee fields to a UserInfo and indexes by employee name instead of remark name.
 */
package com.cytenor.anterroom.common.data.company;

import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.rcommon.RUtils;

/**
 * An employee of a company, indexed by name.
 */
public class EmployeeInfo extends UserInfo {
    private String UserId="";
    private String Name="";
    private String Post="";
    private int DesignProjectCount;

    public String getUserId() {
        return RUtils.filerEmpty(UserId);
    }

    public String getName() {
        return RUtils.filerEmpty(Name);
    }

    public String getPost() {
        return RUtils.filerEmpty(Post);
    }

    public int getDesignProjectCount() {
        return DesignProjectCount;
    }

    @Override
    public String getTarget() {
        // Because getFirstLetter and compareTo call getTarget, employees sort by Name: "Bo" comes
        // before "Cy", and one with no name goes under "#".
        String t = getName();
        if(t.length()==0){
            t="#";
        }
        return t;
    }
}
