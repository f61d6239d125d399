package com.cytenor.anterroom.contacts.Listener;

/**
 * Group created: onSuccess.
 */
public interface OnCreateGroupListener extends BaseListener {
}
