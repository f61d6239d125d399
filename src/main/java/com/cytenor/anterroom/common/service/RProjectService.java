package com.cytenor.anterroom.common.service;

import com.cytenor.anterroom.rcommon.RBaseService;
import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * The projects of the signed-in user.
 */
public class RProjectService extends RBaseService {
    private static RProjectService sInstance;

    public static RProjectService getInstance(){
        if(sInstance == null)
        {
            sInstance = new RProjectService();
        }
        return sInstance;
    }

    /**
     * Conditions are forwarded unchanged, under the alias "p.".
     */
    public void getProjectsByConditions(String token, String userId, String conditions, RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("conditions", conditions);
        execute("getProjectsByConditions", json, callback);
    }

    /**
     * The user's projects, each with its project groups.
     */
    public void getProjects(String token, String userId, RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        execute("getProjects", json, callback);
    }

    /**
     * As getProjects, with the members of every project group.
     */
    public void getProjectsAndGroupsAndMembers(String token, String userId, RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        execute("getProjectsAndGroupsAndMembers", json, callback);
    }

    /**
     * Projects without their groups, by conditions under the alias "p.".
     */
    public void getBrieflyProjects(String token, String userId, String conditions, RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("conditions", conditions);
        execute("getBrieflyProjects", json, callback);
    }

    /**
     * Makes assignerId the project's business assigner.
     */
    public void modifyProjectBusinessAssigner(String token, String userId, String projectId, String assignerId, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("projectId", projectId);
        json.put("assignerId", assignerId);
        execute("modifyProjectBusinessAssigner", json, callback);
    }
}
