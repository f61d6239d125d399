/*
 * Binds the shared module cache to table DbNote and to ProjectNoteInfo, so notes use the parent's
 * insert, delete and load unchanged.
 */
package com.cytenor.anterroom.rcommon.db.model.project_cache;

import com.ab.db.orm.annotation.Table;
import com.cytenor.anterroom.common.data.project.BaseProjectModuleInfo;
import com.cytenor.anterroom.common.data.project.ProjectNoteInfo;

/**
 * The project notes kept on the phone, in table DbNote.
 */
public class DbNoteModel extends DbProjectModuleModel {

    /**
     * An empty subclass whose only role is to give the ModuleCache columns their own table name.
     */
    @Table(name = "DbNote")
    public static class NoteCache extends ModuleCache {
    }

    @Override
    protected Class<? extends ModuleCache> cacheClass() {
        return NoteCache.class;
    }

    @Override
    protected Class<? extends BaseProjectModuleInfo> infoClass() {
        return ProjectNoteInfo.class;
    }
}
