/*
 * Adds a contact's position, company and address to a UserInfo; like an employee it indexes by
 * Name, so the inherited letter and sort rules use that name.
 */
package com.cytenor.anterroom.common.data.company;

import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.rcommon.RUtils;

/**
 * An external contact of a company, indexed by name.
 */
public class ExternalContactInfo extends UserInfo {
    private String UserId="";
    private String Name="";
    private String Position="";
    private String CompanyName="";
    private String Address="";

    public String getUserId() {
        return UserId;
    }

    public String getName() {
        return RUtils.filerEmpty(Name);
    }

    public String getPosition() {
        return Position;
    }

    public String getCompanyName() {
        return RUtils.filerEmpty(CompanyName);
    }

    public String getAddress() {
        return RUtils.filerEmpty(Address);
    }

    @Override
    public String getTarget() {
        // An empty Name turns into "#", which sorts after every letter in compareTo.
        String t = getName();
        if(t.length()==0){
            t="#";
        }
        return t;
    }
}
