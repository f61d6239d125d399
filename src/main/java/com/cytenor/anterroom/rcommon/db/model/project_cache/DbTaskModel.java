/*
 * Ties the shared project-module cache to tasks. TaskCache gives rows the table DbTask, and the
 * overrides hand DbProjectModuleModel that row class and ProjectScheduleInfo as the info class.
 */
package com.cytenor.anterroom.rcommon.db.model.project_cache;

import com.ab.db.orm.annotation.Table;
import com.cytenor.anterroom.common.data.project.BaseProjectModuleInfo;
import com.cytenor.anterroom.common.data.project.ProjectScheduleInfo;

/**
 * The project tasks (schedules) kept on the phone, in table DbTask.
 */
public class DbTaskModel extends DbProjectModuleModel {

    /**
     * Carries only the table name; every column is inherited from ModuleCache.
     */
    @Table(name = "DbTask")
    public static class TaskCache extends ModuleCache {
    }

    @Override
    protected Class<? extends ModuleCache> cacheClass() {
        return TaskCache.class;
    }

    @Override
    protected Class<? extends BaseProjectModuleInfo> infoClass() {
        return ProjectScheduleInfo.class;
    }
}
