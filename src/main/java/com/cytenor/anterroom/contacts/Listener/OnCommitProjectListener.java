/*
 * The targetId string arrives alongside the inherited lifecycle callbacks.
 */
package com.cytenor.anterroom.contacts.Listener;

/**
 * Told the id of the project a commit created.
 */
public interface OnCommitProjectListener extends BaseListener {
    void commitProjectSuccess(String targetId);
}
