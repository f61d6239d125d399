/*
 * Carries one double that is 0 until assigned; check for -1 before using it as a size.
 */
package com.cytenor.anterroom.common.data.project;

import com.cytenor.anterroom.common.data.BaseInfo;

/**
 * The remaining space of a project in KB; -1 is no limit.
 */
public class ProjectSpaceSizeInfo extends BaseInfo {
    private double OverplusSpaceSize_KB;

    public double getOverplusSpaceSize_KB() {
        return OverplusSpaceSize_KB;
    }
}
