/*
 * Its single callback carries no arguments beyond the inherited lifecycle ones.
 */
package com.cytenor.anterroom.contacts.Listener;

/**
 * Told once a contact has been taken off the black list.
 */
public interface OnDeleteBlackContactListener extends BaseListener {
    void onDeletBlackContactListener();
}
