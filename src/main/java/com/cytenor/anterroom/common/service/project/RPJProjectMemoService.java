/*
 * Builds memo requests for one project. A private helper starts every project-scoped request with
 * the token, user id and project id, and each public method adds its row, suite, id or conditions
 * before passing the result to the inherited execute. memoAction and memoConditions take the call
 * name from the caller, so one method serves several server calls that share a shape. The notify
 * and construction-node calls build their request without a project id.
 */
package com.cytenor.anterroom.common.service.project;

import com.cytenor.anterroom.rcommon.RBaseService;
import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * A project's memos: create, modify, delete, publish, lists and counts, final text, default
 * notify and the construction nodes the memos use. Each call is sent under the model's method name.
 */
public class RPJProjectMemoService extends RBaseService {
    /**
     * The one shared instance, created lazily by getInstance.
     */
    private static RPJProjectMemoService sInstance;

    public static RPJProjectMemoService getInstance() {
        if (sInstance == null) {
            sInstance = new RPJProjectMemoService();
        }
        return sInstance;
    }

    /**
     * Every project-scoped method shares this helper, so a key added here reaches all of them. It
     * returns a new object on each call, so no two requests share state.
     */
    private RJsonParams params(String token, String userId, String projectId) {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("projectId", projectId);
        return json;
    }

    /**
     * row and suite are each nested whole under their own key.
     */
    public void createMemo(String token, String userId, String projectId, JSONObject row, JSONObject suite,
                           RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = params(token, userId, projectId);
        json.put("row", row);
        json.put("suite", suite);
        execute("createMemo", json, callback);
    }

    public void modifyProjectMemo(String token, String userId, String projectId, String id, JSONObject row,
                                  JSONObject suite, RServiceCallback callback) throws UnsupportedEncodingException {
        // Sends the same keys as createMemo plus id, which names the memo to change.
        RJsonParams json = params(token, userId, projectId);
        json.put("id", id);
        json.put("row", row);
        json.put("suite", suite);
        execute("modifyProjectMemo", json, callback);
    }

    /**
     * Sends one memo id under the given method (info, delete, publish).
     */
    public void memoAction(String method, String token, String userId, String projectId, String id,
                           RServiceCallback callback) throws UnsupportedEncodingException {
        // method is used as the call name without any check, so a misspelled name reaches the
        // server unchanged.
        RJsonParams json = params(token, userId, projectId);
        json.put("id", id);
        execute(method, json, callback);
    }

    /**
     * Sends a conditions string under the given method (list, count, final text); params, when
     * given, are extra column filters.
     */
    public void memoConditions(String method, String token, String userId, String projectId, String conditions,
                               JSONObject params, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = params(token, userId, projectId);
        json.put("conditions", conditions);
        // When params is null the key is left out entirely rather than sent empty.
        if (params != null) {
            json.put("params", params);
        }
        execute(method, json, callback);
    }

    public void execMemoDefaultNotify(String token, String userId, JSONObject params, RServiceCallback callback)
            throws UnsupportedEncodingException {
        // No project id is sent; everything beyond the credentials travels inside params.
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("params", params);
        execute("execMemoDefaultNotify", json, callback);
    }

    public void getMemoConstructionNodeByCondition(String token, String userId, JSONObject condition,
                                                   RServiceCallback callback) throws UnsupportedEncodingException {
        // condition is an object, unlike the string conditions that memoConditions sends.
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("condition", condition);
        execute("getMemoConstructionNodeByCondition", json, callback);
    }
}
