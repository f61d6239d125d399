/*
 * Id and name of a company; only the name passes through RUtils.filerEmpty, and it keeps
 * BaseInfo's "#" index target.
 */
package com.cytenor.anterroom.common.data;

import com.cytenor.anterroom.rcommon.RUtils;

/**
 * A company the user belongs to.
 */
public class CompanyInfo extends BaseInfo {
    private String Id="";
    private String Name="";

    public String getId() {
        return Id;
    }

    public String getName() {
        return RUtils.filerEmpty(Name);
    }

    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }
}
