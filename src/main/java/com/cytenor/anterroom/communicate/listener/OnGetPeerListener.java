/*
 * Callback with two success paths: one carries a UserInfo, the other signals a group result
 * without data.
 */
package com.cytenor.anterroom.communicate.listener;

import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.contacts.Listener.BaseListener;

public interface OnGetPeerListener extends BaseListener {
    public void onSuccess(UserInfo userInfo);
    public void onGetPeerGroupSuccess();
}
