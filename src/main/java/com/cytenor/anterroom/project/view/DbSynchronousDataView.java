/*
 * Callbacks from DbSyncharonousDataPresenter: the stored row's RecordState after insertDb, and the
 * whole queue after loadAllDbs. Deletion has no callback.
 */
package com.cytenor.anterroom.project.view;

import com.cytenor.anterroom.common.view.BaseView;
import com.cytenor.anterroom.rcommon.db.data.project_cache.SynchronousData;

import java.util.List;

/**
 * Results of the offline sync queue: a row stored (with its RecordState), rows loaded.
 */
public interface DbSynchronousDataView extends BaseView {
    void insertUpdateDbSuccess(int recordState);

    void loadDbsSuccess(List<SynchronousData> synchronousDatas);
}
