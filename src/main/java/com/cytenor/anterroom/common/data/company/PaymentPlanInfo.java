/*
 * Read-only payment step; Proportion is an int, so only whole percents can be held, and nothing
 * here checks what the steps add up to.
 */
package com.cytenor.anterroom.common.data.company;

import com.cytenor.anterroom.common.data.BaseInfo;
import com.cytenor.anterroom.rcommon.RUtils;

/**
 * A step of a payment plan: Proportion percent of the total.
 */
public class PaymentPlanInfo extends BaseInfo {
    private String Name="";
    private String Mem="";
    private int Proportion;

    public String getName() {
        return RUtils.filerEmpty(Name);
    }

    public String getMem() {
        return RUtils.filerEmpty(Mem);
    }

    public int getProportion() {
        return Proportion;
    }
}
