package com.cytenor.anterroom.common.data.company;

import com.cytenor.anterroom.common.data.BaseInfo;
import com.cytenor.anterroom.rcommon.RUtils;

/**
 * A node of a project plan. PlanState 3 is done.
 */
public class PlanNodeInfo extends BaseInfo {
    private String Id="";
    private String Name="";
    private String JobContent="";
    private String Analysis="";
    private String AfterRequirement="";
    private String ConstructionTechnology="";
    private String AcceptanceCriteria="";
    private int PlanState;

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

    public String getJobContent() {
        return JobContent;
    }

    public String getAnalysis() {
        return Analysis;
    }

    public String getAfterRequirement() {
        return AfterRequirement;
    }

    public String getConstructionTechnology() {
        return ConstructionTechnology;
    }

    public String getAcceptanceCriteria() {
        return AcceptanceCriteria;
    }

    public int getPlanState() {
        return PlanState;
    }
}
