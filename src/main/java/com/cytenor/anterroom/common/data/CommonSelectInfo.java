/*
 * Carries one picked item, user or department, with its display name and header image, and indexes
 * it by name.
 */
package com.cytenor.anterroom.common.data;

import com.cytenor.anterroom.rcommon.RUtils;

/**
 * A selected user (Type 1) or department (Type 2).
 */
public class CommonSelectInfo extends BaseInfo {
    private int Type;
    private String Id="";
    private String Name="";
    private String HeaderImage="";

    /**
     * Leaves every string at "" and Type at 0.
     */
    public CommonSelectInfo() {
    }

    public CommonSelectInfo(int type, String id, String name, String headerImage) {
        Type = type;
        Id = id;
        Name = name;
        HeaderImage = headerImage;
    }

    public int getType() {
        return Type;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return RUtils.filerEmpty(Name);
    }

    public String getHeaderImage() {
        return HeaderImage;
    }

    @Override
    public String getTarget() {
        // Falls back to "#" when the name is empty; CommonSelectInfo(1, "u1", "Ann", "") indexes
        // under "Ann".
        return getName().length() == 0 ? "#" : getName();
    }
}
