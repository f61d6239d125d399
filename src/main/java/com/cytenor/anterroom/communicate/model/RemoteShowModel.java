/*
 * Declares the remote show room lookup, whose result is reported through an
 * OnGetRemoteShowRoomListener.
 */
package com.cytenor.anterroom.communicate.model;

import com.cytenor.anterroom.communicate.listener.OnGetRemoteShowRoomListener;

public interface RemoteShowModel {
    public void getRemoteShowRoom(String accessToken, String userId, int companyId, String projectId, final OnGetRemoteShowRoomListener onGetRemoteShowRoomListener);
}
