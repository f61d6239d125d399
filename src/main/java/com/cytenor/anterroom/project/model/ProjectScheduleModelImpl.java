/*
 * Reuses every module call of ProjectSupervisionModelImpl under the Schedule name, parsing replies
 * into ProjectScheduleInfo and reporting deletes with source type 10.
 */
package com.cytenor.anterroom.project.model;

import com.cytenor.anterroom.common.data.project.ProjectScheduleInfo;

/**
 * A project's schedules (tasks, source type 10): the module calls named "Schedule".
 */
public class ProjectScheduleModelImpl extends ProjectSupervisionModelImpl {
    public ProjectScheduleModelImpl() {
        super("Schedule", 10, ProjectScheduleInfo.class);
    }
}
