/*
 * Two project-group writes, each taking the caller's token and user id and a JSON row, one keyed
 * by project id and the other by group id.
 */
package com.cytenor.anterroom.contacts.model;

import com.cytenor.anterroom.contacts.Listener.BaseListener;
import com.cytenor.anterroom.contacts.Listener.OnAddProjectGroupListener;

import org.json.JSONObject;

/**
 * Adds a group to a project and changes a project group.
 */
public interface ProjectGroupModel {
    void addProjectGroup(String token, String userId, String projectId, JSONObject row, OnAddProjectGroupListener listener);

    void modifyProjectGroup(String token, String userId, String groupId, JSONObject row, BaseListener listener);
}
