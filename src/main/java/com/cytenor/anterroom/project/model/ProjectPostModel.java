/*
 * Declares creating a post row on a project and deleting one by id, each reporting through the
 * shared ProjectPostListener.
 */
package com.cytenor.anterroom.project.model;

import com.cytenor.anterroom.project.listener.ProjectPostListener;

import org.json.JSONObject;

/**
 * Likes, dislikes and comments on a project record.
 */
public interface ProjectPostModel {
    void createPost(String token, String userId, String projectId, JSONObject row, ProjectPostListener listener);

    void deletePost(String token, String userId, String projectId, String id, ProjectPostListener listener);
}
