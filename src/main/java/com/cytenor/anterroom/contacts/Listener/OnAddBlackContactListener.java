/*
 * Besides the inherited lifecycle callbacks, its single extra callback hands over the black-listed
 * UserInfo.
 */
package com.cytenor.anterroom.contacts.Listener;

import com.cytenor.anterroom.common.data.UserInfo;

/**
 * Told the contact that has been put on the black list.
 */
public interface OnAddBlackContactListener extends BaseListener {
    void onAddBlackContactListener(UserInfo userInfo);
}
