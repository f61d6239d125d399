/*
 * Not a BaseListener, so there are no lifecycle calls. Implementers of onItemClickGetUserInfo must
 * handle a null UserInfo by using uniqueId instead.
 */
package com.cytenor.anterroom.contacts.Listener;

import com.cytenor.anterroom.common.data.UserInfo;

/**
 * Told the user whose profile is to be opened.
 */
public interface OnGetUserInfoListener {
    void onGetUserInfoSuccess(UserInfo userInfo);

    /**
     * A user's head was tapped: the user when known here, else null and the user's id.
     */
    void onItemClickGetUserInfo(UserInfo userInfo, String uniqueId);
}
