package com.cytenor.anterroom.contacts.Listener;

/**
 * Group deleted: onSuccess.
 */
public interface OnDeleteGroupListener extends BaseListener {
}
