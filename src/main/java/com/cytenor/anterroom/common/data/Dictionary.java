/*
 * Read-only entry pairing an int value with a display name; only the name passes through
 * RUtils.filerEmpty.
 */
package com.cytenor.anterroom.common.data;

import com.cytenor.anterroom.rcommon.RUtils;

/**
 * A dictionary entry: a name for a value. SourceType tells the dictionary it belongs to.
 */
public class Dictionary extends BaseInfo {
    private String Name="";
    private int Value;
    private int SourceType;

    public String getName() {
        return RUtils.filerEmpty(Name);
    }

    public int getValue() {
        return Value;
    }

    public int getSourceType() {
        return SourceType;
    }
}
