/*
 * Defines the read states of project data: query them with a conditions string, change the state
 * of one source given by its type and id, and fetch the unread states across the user's projects.
 * Each call reports to its own listener.
 */
package com.cytenor.anterroom.project.model;

import com.cytenor.anterroom.project.listener.GetMyProjectUnReadDataStateListener;
import com.cytenor.anterroom.project.listener.OnGetDataStateListener;
import com.cytenor.anterroom.project.listener.OnModifyDataStateListener;

/**
 * The read states of project data.
 */
public interface DataStateModel {
    void getDataStateList(String token, String userId, String conditions, OnGetDataStateListener listener);

    void modifyDataState(String token, String userId, int sourceType, String sourceId, OnModifyDataStateListener listener);

    void getMyProjectUnReadDataState(String token, String userId, GetMyProjectUnReadDataStateListener listener);
}
