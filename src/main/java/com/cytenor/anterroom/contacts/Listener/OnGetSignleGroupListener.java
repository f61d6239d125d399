/*
 * Not a BaseListener, so it has no start, finish or error callbacks.
 */
package com.cytenor.anterroom.contacts.Listener;

/**
 * Told the id of the single group a request created or changed.
 */
public interface OnGetSignleGroupListener {
    void onGetSignleGroupSuccess(String groupId);
}
