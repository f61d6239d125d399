/*
 * Holds a phase's id, title, state and planned end date. Id and Title can be set, Title is read
 * through RUtils.filerEmpty, and PlanEndDate comes back as stored.
 */
package com.cytenor.anterroom.common.data.project;

import com.cytenor.anterroom.common.data.BaseInfo;
import com.cytenor.anterroom.rcommon.RUtils;

/**
 * A phase of a project. State 1 and 2 are open.
 */
public class ProjectPhaseInfo extends BaseInfo {
    private String Id="";
    private String Title="";
    /**
     * State is 0 until assigned, which lies outside the open values 1 and 2.
     */
    private int State;
    private String PlanEndDate="";

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return RUtils.filerEmpty(Title);
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getState() {
        return State;
    }

    public String getPlanEndDate() {
        return PlanEndDate;
    }
}
