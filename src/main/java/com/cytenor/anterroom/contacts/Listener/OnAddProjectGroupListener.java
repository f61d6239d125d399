package com.cytenor.anterroom.contacts.Listener;

/**
 * Project group added: onSuccess.
 */
public interface OnAddProjectGroupListener extends BaseListener {
}
