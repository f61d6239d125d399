/*
 * Holds one plan node as the app receives it: the texts describing the work, its state, the object
 * it belongs to, its day count and dates, who is responsible and how far it is done. Name,
 * PlanObjId, ProjectName, both dates and ResponsibleName go through RUtils.filerEmpty on the way
 * out, while the other strings come back as stored. Only Id and Name have setters.
 */
package com.cytenor.anterroom.common.data.company;

import com.cytenor.anterroom.common.data.BaseInfo;
import com.cytenor.anterroom.rcommon.RUtils;

/**
 * A node of a project plan (PlanType 1, PlanObjId the project) or of a plan template. PlanState 1
 * is not started, 2 under way, 3 done; StartDate and EndDate are "@Date@<ms>".
 */
public class PlanNodeInfo extends BaseInfo {
    /**
     * Every string field starts as an empty string, so a node whose fields are never assigned
     * reads back empty rather than null.
     */
    private String Id="";
    private String Name="";
    private String JobContent="";
    private String Analysis="";
    private String AfterRequirement="";
    private String ConstructionTechnology="";
    private String AcceptanceCriteria="";
    /**
     * PlanState, Days and FinishPercent are 0 until assigned, and 0 is none of the PlanState
     * values 1 to 3.
     */
    private int PlanState;
    private String PlanObjId="";
    private String ProjectName="";
    private int Days;
    /**
     * The dates stay as the raw strings; nothing in this class turns them into a time.
     */
    private String StartDate="";
    private String EndDate="";
    private String ResponsibleName="";
    private int FinishPercent;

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

    public String getPlanObjId() {
        return RUtils.filerEmpty(PlanObjId);
    }

    public String getProjectName() {
        return RUtils.filerEmpty(ProjectName);
    }

    public int getDays() {
        return Days;
    }

    public String getStartDate() {
        return RUtils.filerEmpty(StartDate);
    }

    public String getEndDate() {
        return RUtils.filerEmpty(EndDate);
    }

    public String getResponsibleName() {
        return RUtils.filerEmpty(ResponsibleName);
    }

    public int getFinishPercent() {
        return FinishPercent;
    }

}
