/*
 * Declares the request for a project's phase list, which is answered through a StageListener.
 */
package com.cytenor.anterroom.project.model;

import com.cytenor.anterroom.project.listener.StageListener;

/**
 * A project's phases.
 */
public interface StageModel {
    void getProjectPhaseListOfMobile(String token, String userId, String projectId, String conditions, StageListener listener);
}
