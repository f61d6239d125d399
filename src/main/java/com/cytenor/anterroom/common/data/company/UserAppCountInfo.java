/*
 * Carries an app name, read through RUtils.filerEmpty, and its untreated count, which is 0 when
 * never assigned.
 */
package com.cytenor.anterroom.common.data.company;

import com.cytenor.anterroom.common.data.BaseInfo;
import com.cytenor.anterroom.rcommon.RUtils;

/**
 * An app and the number of its untreated items.
 */
public class UserAppCountInfo extends BaseInfo {
    private String Name="";
    private int UntreatedCount;

    public String getName() {
        return RUtils.filerEmpty(Name);
    }

    public int getUntreatedCount() {
        return UntreatedCount;
    }
}
