/*
 * Single-method callback; all per-item counts arrive together as one list, with errors and
 * lifecycle events through BaseListener.
 */
package com.cytenor.anterroom.enterprise.listener;

import com.cytenor.anterroom.common.data.company.UserAppCountInfo;

import java.util.ArrayList;

import com.cytenor.anterroom.contacts.Listener.BaseListener;

/**
 * What waits for a member in each item of a project library.
 */
public interface GetUserAppCoutListListener extends BaseListener {
    void onGetUserAppCoutListListener(ArrayList<UserAppCountInfo> userAppCountInfos);
}
