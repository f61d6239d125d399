/*
 * Declares one remote query for a project's storage space, answered through the listener.
 */
package com.cytenor.anterroom.project.model;

import com.cytenor.anterroom.project.listener.ProjectSpaceSizeListener;

/**
 * A project's remaining storage space.
 */
public interface ProjectSpaceSizeModel {
    void getSpaceSizeByProjectId(String token, String userId, String projectId, ProjectSpaceSizeListener listener);
}
