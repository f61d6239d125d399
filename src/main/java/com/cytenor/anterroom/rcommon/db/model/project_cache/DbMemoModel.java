/*
 * Binds the shared module cache to its own table and to ProjectMemoInfo. It adds memo insert and
 * load methods that report to ProjectMemoListener instead of the generic module listener.
 */
package com.cytenor.anterroom.rcommon.db.model.project_cache;

import com.ab.db.orm.annotation.Table;
import com.ab.db.storage.AbStorageQuery;
import com.cytenor.anterroom.common.data.project.BaseProjectModuleInfo;
import com.cytenor.anterroom.common.data.project.ProjectMemoInfo;
import com.cytenor.anterroom.project.listener.ProjectMemoListener;

/**
 * The project memos kept on the phone, in table DbMemo.
 */
public class DbMemoModel extends DbProjectModuleModel {

    @Table(name = "DbMemo")
    public static class MemoCache extends ModuleCache {
    }

    @Override
    protected Class<? extends ModuleCache> cacheClass() {
        return MemoCache.class;
    }

    @Override
    protected Class<? extends BaseProjectModuleInfo> infoClass() {
        return ProjectMemoInfo.class;
    }

    public void insertInfo(ProjectMemoInfo info, ProjectMemoListener listener) {
        insert(info);
        listener.onInsertCacheDbListener();
    }

    public void loadAllInfos(AbStorageQuery query, ProjectMemoListener listener) {
        // Hands the list straight to the memo listener, so the serviceType code used by the
        // generic loadAllInfos plays no part here.
        listener.onGetProjectMemoListLisntener(load(query, ProjectMemoInfo.class));
    }
}
