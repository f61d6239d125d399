/*
 * Holds a template's id, title, memo text and favourite flag, with Title and Mem read through
 * RUtils.filerEmpty.
 */
package com.cytenor.anterroom.common.data.company;

import com.cytenor.anterroom.common.data.BaseInfo;
import com.cytenor.anterroom.rcommon.RUtils;

/**
 * A plan or payment plan template (a plan library). TemplateType 1 is one the user keeps as a
 * favourite, 2 one the user does not.
 */
public class PlanTemplateListInfo extends BaseInfo {
    private String Id="";
    private String Title="";
    private String Mem="";
    private int TemplateType;

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return RUtils.filerEmpty(Title);
    }

    public String getMem() {
        return RUtils.filerEmpty(Mem);
    }

    public int getTemplateType() {
        return TemplateType;
    }

    /**
     * TemplateType has the class's only setter, so it is the one field the app changes in place; a
     * template left at 0 is neither 1 nor 2.
     */
    public void setTemplateType(int templateType) {
        TemplateType = templateType;
    }
}
