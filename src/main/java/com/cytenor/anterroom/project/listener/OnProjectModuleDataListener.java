/*
 * onSuccess passes a result code with an untyped list, so receivers cast the list by that code.
 * Deletes report the source type and id, and the two cache steps report only that they are done.
 */
package com.cytenor.anterroom.project.listener;

import com.cytenor.anterroom.contacts.Listener.BaseListener;

import java.util.List;

/**
 * Results of a project module's remote calls (by result code: 1 create, 2 modify, 4 list, 6 info, 7 state) and of its local cache.
 */
public interface OnProjectModuleDataListener extends BaseListener {
    void onSuccess(int serviceResult, List<?> arydata);
    void onDeleteSuccess(int SourceType, String SourceId);
    void onInsertCacheDbListener();
    void onDeleteCacheDbListener();
}
