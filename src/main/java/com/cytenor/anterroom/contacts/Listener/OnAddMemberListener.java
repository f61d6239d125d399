package com.cytenor.anterroom.contacts.Listener;

/**
 * Members added: onSuccess.
 */
public interface OnAddMemberListener extends BaseListener {
}
