/*
 * Two calls on one company's project library, each taking the caller's token and user id plus a
 * JSON payload and reporting through its own listener type.
 */
package com.cytenor.anterroom.contacts.model;

import com.cytenor.anterroom.contacts.Listener.OnCommitProjectListener;
import com.cytenor.anterroom.contacts.Listener.OnCreateProjectListener;

import org.json.JSONObject;

/**
 * A company's project library: projects committed to it and projects created in it.
 */
public interface ProjectLibModel {
    void commitProject(String token, String userId, String companyId, JSONObject entities, OnCommitProjectListener listener);

    void createProjectLib(String token, String userId, String companyId, JSONObject suite, OnCreateProjectListener listener);
}
