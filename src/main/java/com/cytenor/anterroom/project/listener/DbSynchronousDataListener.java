/*
 * Two callbacks for the offline sync queue: one gives the state code after an insert or update,
 * the other gives the queued entries loaded from the database.
 */
package com.cytenor.anterroom.project.listener;

import com.cytenor.anterroom.contacts.Listener.BaseListener;
import com.cytenor.anterroom.rcommon.db.data.project_cache.SynchronousData;

import java.util.List;

/**
 * Results of the offline sync queue.
 */
public interface DbSynchronousDataListener extends BaseListener {
    void insertUpdateDbListener(int recordState);
    void loadDbsListener(List<SynchronousData> synchronousDatas);
}
