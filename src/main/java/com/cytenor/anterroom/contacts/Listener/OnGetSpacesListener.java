/*
 * Each call carries a single SpaceInfo rather than a list, between the inherited onStart and
 * onFinish.
 */
package com.cytenor.anterroom.contacts.Listener;

import com.cytenor.anterroom.common.data.SpaceInfo;

/**
 * Told each space a load found.
 */
public interface OnGetSpacesListener extends BaseListener {
    void onGetSpacesSuccess(SpaceInfo spaceInfo);
}
