/*
 * Ties the shared project-module cache to supervisions. SupervisionCache gives rows the table
 * DbSupervision, and the two overrides tell DbProjectModuleModel which row class to store and
 * which info class, ProjectSupervisionInfo, to build.
 */
package com.cytenor.anterroom.rcommon.db.model.project_cache;

import com.ab.db.orm.annotation.Table;
import com.cytenor.anterroom.common.data.project.BaseProjectModuleInfo;
import com.cytenor.anterroom.common.data.project.ProjectSupervisionInfo;

/**
 * The project supervisions kept on the phone, in table DbSupervision.
 */
public class DbSupervisionModel extends DbProjectModuleModel {

    /**
     * Has no fields of its own, so every column is inherited from ModuleCache; the annotation
     * alone makes its rows land in a separate table.
     */
    @Table(name = "DbSupervision")
    public static class SupervisionCache extends ModuleCache {
    }

    @Override
    protected Class<? extends ModuleCache> cacheClass() {
        return SupervisionCache.class;
    }

    @Override
    protected Class<? extends BaseProjectModuleInfo> infoClass() {
        return ProjectSupervisionInfo.class;
    }
}
