/*
 * Declares the remote operations on a project's memos: create, count, list, read, modify, delete,
 * publish, set to final text, default notification and a construction-node lookup. All but the
 * last report to one ProjectMemoListener, so a single listener object must implement every
 * callback the caller relies on. The node lookup has its own listener type.
 */
package com.cytenor.anterroom.project.model;

import com.cytenor.anterroom.project.listener.GetMemoConstructionNodeListListener;
import com.cytenor.anterroom.project.listener.ProjectMemoListener;

import org.json.JSONObject;

/**
 * The remote calls of a project's memos.
 */
public interface ProjectMemoModel {
    void createMemo(String token, String userId, String projectId, JSONObject row, JSONObject suite, ProjectMemoListener listener);

    void getProjectMemoListCount(String token, String userId, String projectId, String conditions, ProjectMemoListener listener);

    void getProjectMemoList(String token, String userId, String projectId, String conditions, ProjectMemoListener listener);

    /**
     * Same query as getProjectMemoList with an extra params object; the implementation chooses the
     * remote method name by whether params is null.
     */
    void getProjectMemoList_1(String token, String userId, String projectId, String conditions, JSONObject params, ProjectMemoListener listener);

    void execMemoDefaultNotify(String token, String userId, JSONObject params, ProjectMemoListener listener);

    void getProjectMemoInfo(String token, String userId, String projectId, String memoId, ProjectMemoListener listener);

    void deleteProjectMemo(String token, String userId, String projectId, String id, ProjectMemoListener listener);

    void modifyProjectMemo(String token, String userId, String projectId, String id, JSONObject row, JSONObject suite, ProjectMemoListener listener);

    void publishProjectMemo(String token, String userId, String projectId, String memoId, ProjectMemoListener listener);

    void setProjectMemoToFinalTextAction(String token, String userId, String projectId, String conditions, ProjectMemoListener listener);

    void getMemoConstructionNodeByCondition(String token, String userId, JSONObject condition, GetMemoConstructionNodeListListener listener);
}
