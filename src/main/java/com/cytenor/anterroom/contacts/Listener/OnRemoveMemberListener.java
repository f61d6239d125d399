package com.cytenor.anterroom.contacts.Listener;

/**
 * Members removed (or the user quit): onSuccess.
 */
public interface OnRemoveMemberListener extends BaseListener {
}
