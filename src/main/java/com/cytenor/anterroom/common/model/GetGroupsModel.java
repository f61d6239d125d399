/*
 * A single loader whose outcome arrives through the OnListener passed in.
 */
package com.cytenor.anterroom.common.model;

import com.cytenor.anterroom.common.listener.OnListener;

/**
 * Loads the signed-in user's groups into GlobalData.
 */
public interface GetGroupsModel {
    void getGroups(OnListener listener);
}
