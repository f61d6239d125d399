/*
 * Callback with one no-argument success method that carries no result data.
 */
package com.cytenor.anterroom.communicate.listener;

import com.cytenor.anterroom.contacts.Listener.BaseListener;

public interface GetMessageApplyListener extends BaseListener{
    public void getMessageAppleSuccess();
}
