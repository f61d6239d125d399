/*
 * Builds requests for the records of one project module by splicing the module name given at
 * construction into every call name. For module "Note", createData calls "createNote", setState
 * calls "setNoteState" and getInfo calls "getNoteInfo". There is no shared instance: each module
 * needs its own object, and the name it holds never changes after construction. The project-scoped
 * methods start from the same token, user id and project id helper.
 */
package com.cytenor.anterroom.common.service.project;

import com.cytenor.anterroom.rcommon.RBaseService;
import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * The records of one project module (Supervision, Note, Schedule): create, modify, delete, state,
 * list and info. Each call is named after the module, e.g. "createSupervision".
 */
public class RPJProjectModuleService extends RBaseService {
    /**
     * This string becomes part of every call name and is never checked, so a null module produces
     * names such as "createnull".
     */
    private String module;

    public RPJProjectModuleService(String module) {
        this.module = module;
    }

    /**
     * Returns a new request holding the three base keys; the caller adds the rest.
     */
    private RJsonParams params(String token, String userId, String projectId) {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("projectId", projectId);
        return json;
    }

    public void createData(String token, String userId, String projectId, JSONObject row, JSONObject suite,
                           RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = params(token, userId, projectId);
        json.put("row", row);
        json.put("suite", suite);
        // For module "Schedule" this sends the call name "createSchedule".
        execute("create" + module, json, callback);
    }

    public void modifyData(String token, String userId, String projectId, String id, JSONObject row, JSONObject suite,
                           RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = params(token, userId, projectId);
        json.put("id", id);
        json.put("row", row);
        json.put("suite", suite);
        // Sends the same keys as createData plus id, which names the record to change.
        execute("modify" + module, json, callback);
    }

    public void deleteData(String token, String userId, String projectId, String id, RServiceCallback callback)
            throws UnsupportedEncodingException {
        RJsonParams json = params(token, userId, projectId);
        json.put("id", id);
        // Only id is added to the base keys, so the record is picked by its id within the project.
        execute("delete" + module, json, callback);
    }

    public void setState(String token, String userId, String projectId, String id, int state, RServiceCallback callback)
            throws UnsupportedEncodingException {
        RJsonParams json = params(token, userId, projectId);
        json.put("id", id);
        // state is sent as an int; with module "Supervision" the call name is
        // "setSupervisionState".
        json.put("state", state);
        execute("set" + module + "State", json, callback);
    }

    /**
     * projectId "-1" asks for the records of all the user's projects.
     */
    public void getList(String token, String userId, String projectId, String conditions, RServiceCallback callback)
            throws UnsupportedEncodingException {
        RJsonParams json = params(token, userId, projectId);
        json.put("conditions", conditions);
        // The plural is formed by appending "s", so module "Supervision" calls "getSupervisions".
        execute("get" + module + "s", json, callback);
    }

    public void getInfo(String token, String userId, String projectId, String id, RServiceCallback callback)
            throws UnsupportedEncodingException {
        RJsonParams json = params(token, userId, projectId);
        json.put("id", id);
        // With module "Note" this calls "getNoteInfo" for the record id.
        execute("get" + module + "Info", json, callback);
    }

    public void getConstructionNodeByCondition(String token, String userId, JSONObject condition,
                                               RServiceCallback callback) throws UnsupportedEncodingException {
        // No project id is sent here; the call name is "get" + module +
        // "ConstructionNodeByCondition".
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("condition", condition);
        execute("get" + module + "ConstructionNodeByCondition", json, callback);
    }
}
