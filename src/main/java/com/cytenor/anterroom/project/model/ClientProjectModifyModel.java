/*
 * Defines the two project edits. Each takes the session token, the user id, the project id and a
 * JSONObject row, and reports to its own listener.
 */
package com.cytenor.anterroom.project.model;

import com.cytenor.anterroom.project.listener.UpdateCustomerListener;
import com.cytenor.anterroom.project.listener.UpdateProjectSupplyListener;

import org.json.JSONObject;

/**
 * Updates a project's customer and its supply (source) data.
 */
public interface ClientProjectModifyModel {
    void updateCustomer(String token, String userId, String projectId, JSONObject row, UpdateCustomerListener listener);

    void updateProjectSupply(String token, String userId, String projectId, JSONObject row, UpdateProjectSupplyListener listener);
}
