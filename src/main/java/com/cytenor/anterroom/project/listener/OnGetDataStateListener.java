/*
 * A success callback for DataStateModelImpl.getDataStateList, which passes the matching states as
 * a list of DataStateInfo objects.
 */
package com.cytenor.anterroom.project.listener;

import com.cytenor.anterroom.common.data.DataStateInfo;
import com.cytenor.anterroom.contacts.Listener.BaseListener;

import java.util.ArrayList;

/**
 * Delivers the data states that match a condition.
 */
public interface OnGetDataStateListener extends BaseListener {
    void getDataStateOnSuccess(ArrayList<DataStateInfo> dataStateInfos);
}
