/*
 * A success callback for DataStateModelImpl.getMyProjectUnReadDataState, which passes the unread
 * data states across the user's projects.
 */
package com.cytenor.anterroom.project.listener;

import com.cytenor.anterroom.common.data.DataStateInfo;
import com.cytenor.anterroom.contacts.Listener.BaseListener;

import java.util.ArrayList;

/**
 * Delivers the unread data states of the user's projects.
 */
public interface GetMyProjectUnReadDataStateListener extends BaseListener {
    void getMyProjectUnReadDataStateSuccess(ArrayList<DataStateInfo> unReadDataProjects);
}
