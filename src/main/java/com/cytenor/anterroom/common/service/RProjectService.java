/*
 * Client calls for the user's projects, their project groups and the members of both. Each method
 * packs the token, the user id and its own fields into RJsonParams and hands them, with the
 * backend method name, to the inherited execute, whose outcome reaches the callback. Nothing is
 * stored here. Projects are named by projectId and groups by groupId. Single records travel as a
 * row object and member sets as an entities object. The read calls differ only in how much of each
 * project the backend method returns.
 */
package com.cytenor.anterroom.common.service;

import com.cytenor.anterroom.rcommon.RBaseService;
import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The projects of the signed-in user.
 */
public class RProjectService extends RBaseService {
    private static RProjectService sInstance;

    /**
     * The instance is created on the first call, then shared by all callers.
     */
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
        // The conditions string is sent unchanged, so the caller must write it against that alias.
        execute("getProjectsByConditions", json, callback);
    }

    /**
     * The user's projects, each with its project groups.
     */
    public void getProjects(String token, String userId, RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        // Only the token and userId are sent; the projects returned are those of userId.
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
        // It takes the same kind of conditions string as getProjectsByConditions; only the method
        // name differs, and it decides how much of each project comes back.
        json.put("conditions", conditions);
        execute("getBrieflyProjects", json, callback);
    }

    /**
     * A personal project of the user: the suite holds its RProject, RCustomer and RProjectSupply rows.
     */
    public void createProject(String token, String userId, JSONObject suite, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        // suite is sent as one JSONObject, so all three rows arrive in a single call.
        json.put("suite", suite);
        execute("createProject", json, callback);
    }

    /**
     * Only what row holds is sent for projectId; which fields row must carry is left to the
     * caller.
     */
    public void modifyProject(String token, String userId, String projectId, JSONObject row, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("projectId", projectId);
        json.put("row", row);
        execute("modifyProject", json, callback);
    }

    /**
     * Only the project id is sent. No local project list is touched here, so a cached project
     * remains until it is reloaded, for example by RMessageService.updateSingleProject.
     */
    public void removeProject(String token, String userId, String projectId, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("projectId", projectId);
        execute("removeProject", json, callback);
    }

    /**
     * Whether a project matches the conditions ({"Name", "CompanyId"}): "true" or "false".
     */
    public void checkProjectByCondition(String token, String userId, JSONObject conditions, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("conditions", conditions);
        // Unlike the search calls, conditions here is an object of values rather than a condition
        // string.
        execute("checkProjectByCondition", json, callback);
    }

    public void modifyProjectSuperAdmin(String token, String userId, String projectId, String newSuperAdminId, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("projectId", projectId);
        // newSuperAdminId is sent beside userId, so the call names both the caller and the new
        // super admin.
        json.put("newSuperAdminId", newSuperAdminId);
        execute("modifyProjectSuperAdmin", json, callback);
    }

    /**
     * Only the project id is sent; what is checked and reported is up to the backend method of
     * that name.
     */
    public void checkProjectData(String token, String userId, String projectId, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("projectId", projectId);
        execute("checkProjectData", json, callback);
    }

    public void addProjectMembers(String token, String userId, String projectId, JSONObject entities, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("projectId", projectId);
        // entities carries all the members to add in one object; removeProjectMembers takes the
        // same shape to remove them.
        json.put("entities", entities);
        execute("addProjectMembers", json, callback);
    }

    public void removeProjectMembers(String token, String userId, String projectId, JSONObject entities, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("projectId", projectId);
        json.put("entities", entities);
        execute("removeProjectMembers", json, callback);
    }

    /**
     * A group is added under projectId from row; modifyProjectGroup and removeProjectGroup then
     * address it by groupId instead.
     */
    public void addProjectGroup(String token, String userId, String projectId, JSONObject row, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("projectId", projectId);
        json.put("row", row);
        execute("addProjectGroup", json, callback);
    }

    public void modifyProjectGroup(String token, String userId, String groupId, JSONObject row, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("groupId", groupId);
        json.put("row", row);
        execute("modifyProjectGroup", json, callback);
    }

    public void removeProjectGroup(String token, String userId, String groupId, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        // The group is named by groupId alone; no project id is sent.
        json.put("groupId", groupId);
        execute("removeProjectGroup", json, callback);
    }

    public void addProjectGroupMembers(String token, String userId, String groupId, JSONObject entities, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("groupId", groupId);
        // Adding group members names the target group by groupId.
        json.put("entities", entities);
        execute("addProjectGroupMembers", json, callback);
    }

    public void removeProjectGroupMembers(String token, String userId, String projectId, JSONObject entities, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        // Unlike addProjectGroupMembers, removal is keyed by projectId, not groupId; entities is
        // sent unchanged.
        json.put("projectId", projectId);
        json.put("entities", entities);
        execute("removeProjectGroupMembers", json, callback);
    }

    /**
     * A project group under parentGroupId with the members the designer chose; the reply is its id.
     */
    public void saveProjectGroupMemberByDesigner(String token, String userId, String parentGroupId, JSONObject entities, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        // parentGroupId places the new group and entities lists its members; both are sent as
        // given.
        json.put("parentGroupId", parentGroupId);
        json.put("entities", entities);
        execute("saveProjectGroupMemberByDesigner", json, callback);
    }

    /**
     * file is the image's content in Base64; the reply is the project with its new BackgroundImage.
     */
    public void uploadProjectBackgroundImage(String token, String userId, String projectId, String fileName, String file, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("projectId", projectId);
        json.put("fileName", fileName);
        // The whole encoded image travels inside the params, so a large image makes a large
        // request.
        json.put("file", file);
        execute("uploadProjectBackgroundImage", json, callback);
    }

    /**
     * Makes assignerId the project's business assigner.
     */
    public void modifyProjectBusinessAssigner(String token, String userId, String projectId, String assignerId, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("projectId", projectId);
        // Only projectId and assignerId are sent along with the caller's token and id.
        json.put("assignerId", assignerId);
        execute("modifyProjectBusinessAssigner", json, callback);
    }
}
