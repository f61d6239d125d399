/*
 * Extends BaseView with one success callback that delivers a room ID string.
 */
package com.cytenor.anterroom.communicate.view;

import com.cytenor.anterroom.common.view.BaseView;

public interface RemoteShowView extends BaseView{
    void onGetRemoteShowRoomSuccess(String roomID);
}
