/*
 * Extends the shared module record with the id of the responsible user, returned as stored.
 */
package com.cytenor.anterroom.common.data.project;

/**
 * A task; ResponsibleUserId does it.
 */
public class ProjectScheduleInfo extends BaseProjectModuleInfo {
    private String ResponsibleUserId="";

    public String getResponsibleUserId() {
        return ResponsibleUserId;
    }
}
