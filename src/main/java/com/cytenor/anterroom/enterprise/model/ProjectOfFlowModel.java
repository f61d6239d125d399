/*
 * Declares the three project queries; every one answers through the same
 * OnGetProjectOfFlowListener, so a listener cannot tell which query a list came from.
 */
package com.cytenor.anterroom.enterprise.model;

import com.cytenor.anterroom.enterprise.listener.OnGetProjectOfFlowListener;

import org.json.JSONObject;

/**
 * A company's projects: in its flow, by conditions, or one project's library change info.
 */
public interface ProjectOfFlowModel {
    void getProjectOfFlow(String token, String userId, String companyId, JSONObject conditions, OnGetProjectOfFlowListener listener);

    void getProjectsByConditions(String token, String userId, String companyId, JSONObject conditions, OnGetProjectOfFlowListener listener);

    void getProjectLibChangeInfo(String token, String userId, String projectId, OnGetProjectOfFlowListener listener);
}
