/*
 * Declares one signer call whose remote method is chosen by the method name string, applied to one
 * record identified by source type and source id.
 */
package com.cytenor.anterroom.project.model;

import com.cytenor.anterroom.project.listener.ProjectSignListener;

import org.json.JSONObject;

/**
 * The signers of a project record: sign, cancel a sign, save the signer rows, remind them.
 */
public interface ProjectSignModel {
    void projectSign(String method, String token, String userId, String projectId, int sourceType, String sourceId,
                     JSONObject suite, ProjectSignListener listener);
}
