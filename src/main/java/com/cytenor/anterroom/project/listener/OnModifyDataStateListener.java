/*
 * A success callback with no data; DataStateModelImpl.modifyDataState fires it once a state change
 * is done.
 */
package com.cytenor.anterroom.project.listener;

import com.cytenor.anterroom.contacts.Listener.BaseListener;

/**
 * Reports that a data state was changed.
 */
public interface OnModifyDataStateListener extends BaseListener {
    void modifyDataStateOnSuccess();
}
