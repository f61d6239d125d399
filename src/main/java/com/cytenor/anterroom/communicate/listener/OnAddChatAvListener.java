/*
 * Callback with a single no-argument notification, plus BaseListener's methods.
 */
package com.cytenor.anterroom.communicate.listener;

import com.cytenor.anterroom.contacts.Listener.BaseListener;

public interface OnAddChatAvListener extends BaseListener {
    public void OnAddChatAvListener();
}
