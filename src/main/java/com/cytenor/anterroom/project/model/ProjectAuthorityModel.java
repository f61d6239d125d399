/*
 * Declares one remote call that stores the read authority for one record, identified by project,
 * source type and source id, together with a suite object.
 */
package com.cytenor.anterroom.project.model;

import com.cytenor.anterroom.project.listener.ProjectAuthorityListener;

import org.json.JSONObject;

/**
 * Saves who may read a project record.
 */
public interface ProjectAuthorityModel {
    void setAuthority(String token, String userId, String projectId, int sourceType, String sourceId, int readAuthority,
                      JSONObject suite, ProjectAuthorityListener listener);
}
