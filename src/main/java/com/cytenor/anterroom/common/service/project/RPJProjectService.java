/*
 * Builds requests for the parts that every project shares. A private helper starts each request
 * with the token, user id and project id, and each public method adds at most a few keys before
 * handing the request to the inherited execute. The call name equals the method's own name except
 * in projectSign, where the caller chooses it. Nothing is kept between calls except the shared
 * instance, so the methods can be called in any order.
 */
package com.cytenor.anterroom.common.service.project;

import com.cytenor.anterroom.rcommon.RBaseService;
import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * A project's shared parts: phases, storage space, stored files, logs, posts (likes and comments), read
 * authority and signers of its records.
 */
public class RPJProjectService extends RBaseService {
    /**
     * The one shared instance, created lazily by getInstance.
     */
    private static RPJProjectService sInstance;

    public static RPJProjectService getInstance() {
        if (sInstance == null) {
            sInstance = new RPJProjectService();
        }
        return sInstance;
    }

    /**
     * Returns a fresh request with the three base keys on every call.
     */
    private RJsonParams params(String token, String userId, String projectId) {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("projectId", projectId);
        return json;
    }

    /**
     * conditions is sent as a raw string, without checks.
     */
    public void getProjectPhaseListOfMobile(String token, String userId, String projectId, String conditions,
                                            RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = params(token, userId, projectId);
        json.put("conditions", conditions);
        execute("getProjectPhaseListOfMobile", json, callback);
    }

    public void getSpaceSizeByProjectId(String token, String userId, String projectId, RServiceCallback callback)
            throws UnsupportedEncodingException {
        // The call needs only the three base keys, so the helper's result is sent directly.
        execute("getSpaceSizeByProjectId", params(token, userId, projectId), callback);
    }

    public void createProjectLog(String token, String userId, String projectId, JSONObject row,
                                 RServiceCallback callback) throws UnsupportedEncodingException {
        // row is nested whole; its columns are not checked here.
        RJsonParams json = params(token, userId, projectId);
        json.put("row", row);
        execute("createProjectLog", json, callback);
    }

    /**
     * A post row: SourceType, SourceId, PostType (1 like, 2 comment, 3 dislike), ReplyId and Content.
     */
    public void createPost(String token, String userId, String projectId, JSONObject row, RServiceCallback callback)
            throws UnsupportedEncodingException {
        // One call serves likes, comments and dislikes, and only PostType inside row tells them
        // apart. A wrong value therefore changes the kind of post instead of failing here.
        RJsonParams json = params(token, userId, projectId);
        json.put("row", row);
        execute("createPost", json, callback);
    }

    public void deletePost(String token, String userId, String projectId, String id, RServiceCallback callback)
            throws UnsupportedEncodingException {
        // Deletes one post, picked by its id within the project.
        RJsonParams json = params(token, userId, projectId);
        json.put("id", id);
        execute("deletePost", json, callback);
    }

    /**
     * Replaces the RProjectAuthority rows of one record by the suite's rows.
     */
    public void setAuthority(String token, String userId, String projectId, int sourceType, String sourceId,
                             int readAuthority, JSONObject suite, RServiceCallback callback)
            throws UnsupportedEncodingException {
        // sourceType and sourceId name the record whose authority rows are replaced; readAuthority
        // goes beside them as an int.
        RJsonParams json = params(token, userId, projectId);
        json.put("sourceType", sourceType);
        json.put("sourceId", sourceId);
        json.put("readAuthority", readAuthority);
        json.put("suite", suite);
        execute("setAuthority", json, callback);
    }

    /**
     * The sign calls: "createProjectSign" (the user signs), "cancelProjectSign", "saveProjectSignEntities"
     * (the suite's RProjectSign rows) and "setProjectSignRemind".
     */
    public void projectSign(String method, String token, String userId, String projectId, int sourceType,
                            String sourceId, JSONObject suite, RServiceCallback callback)
            throws UnsupportedEncodingException {
        // The request shape is the same for every method name, so callers of the calls that don't
        // need a suite still pass one.
        RJsonParams json = params(token, userId, projectId);
        json.put("sourceType", sourceType);
        json.put("sourceId", sourceId);
        json.put("suite", suite);
        execute(method, json, callback);
    }

    /**
     * The project's stored files; conditions under the alias f.
     */
    public void getProjectFiles(String token, String userId, String projectId, String conditions, RServiceCallback callback)
            throws UnsupportedEncodingException {
        // conditions is a raw string sent unchanged.
        RJsonParams json = params(token, userId, projectId);
        json.put("conditions", conditions);
        execute("getProjectFiles", json, callback);
    }

    /**
     * Stores uploaded files as the project's files: entities {"EntityName":"RProjectFile","Rows":[...]}.
     */
    public void createProjectFiles(String token, String userId, String projectId, JSONObject entities, RServiceCallback callback)
            throws UnsupportedEncodingException {
        RJsonParams json = params(token, userId, projectId);
        // Only the rows in entities are sent; no file content travels with this call.
        json.put("entities", entities);
        execute("createProjectFiles", json, callback);
    }
}
