/*
 * Declares one remote call that stores a single log row against a project and reports completion
 * to its listener.
 */
package com.cytenor.anterroom.project.model;

import com.cytenor.anterroom.project.listener.ProjectLogCreateListener;

import org.json.JSONObject;

/**
 * Stores a project log (a share, a view...).
 */
public interface ProjectLogModel {
    void createProjectLog(String token, String userId, String projectId, JSONObject row, ProjectLogCreateListener listener);
}
