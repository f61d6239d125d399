/*
 * Material type id and name; unlike most entries it has setters, so it can be built on the device,
 * and it keeps the "#" index target.
 */
package com.cytenor.anterroom.common.data.company;

import com.cytenor.anterroom.common.data.BaseInfo;
import com.cytenor.anterroom.rcommon.RUtils;

/**
 * A material type.
 */
public class MaterialTypeInfo extends BaseInfo {
    private String Id="";
    private String Name="";

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return RUtils.filerEmpty(Name);
    }

    public void setName(String name) {
        Name = name;
    }
}
