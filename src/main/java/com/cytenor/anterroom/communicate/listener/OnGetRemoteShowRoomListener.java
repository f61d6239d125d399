/*
 * Callback that delivers a room id string when a lookup succeeds.
 */
package com.cytenor.anterroom.communicate.listener;

import com.cytenor.anterroom.contacts.Listener.BaseListener;

public interface OnGetRemoteShowRoomListener  extends BaseListener{
    public void getRemoteShowRoomSuccess(String roomId);
}
