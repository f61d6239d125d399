/*
 * Declares the calls that create, read, change and delete company news updates, and that add or
 * delete posts under them. Every method returns nothing, takes a token and user id first and a
 * listener last, so callers get answers through the CompanyModuleListener or CompanyPostListener
 * they pass. New and listed updates are placed by belongType and belongId, existing updates are
 * named by newsInfoId, and posts by postId.
 */
package com.cytenor.anterroom.enterprise.model;

import com.cytenor.anterroom.enterprise.listener.CompanyModuleListener;
import com.cytenor.anterroom.enterprise.listener.CompanyPostListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Company modules (news updates: sign-ins 12, reports 13-15, notices 16) and their posts.
 */
public interface CompanyModuleModel {
    void addNewsUpdate(String token, String userId, int belongType, int belongId, JSONObject newsUpdateInfo, JSONArray targets,
                       JSONArray risks, CompanyModuleListener listener);

    void getNewsUpdateWithDetailAndLog(String token, String userId, String newsInfoId, JSONObject option, CompanyModuleListener listener);

    void getNewsUpdateWithPostList(String token, String userId, int belongType, int belongId, JSONObject option, CompanyModuleListener listener);

    void deleteNewsUpdate(String token, String userId, String newsInfoId, CompanyModuleListener listener);

    /**
     * Files to add and files to remove are passed in separate arrays, newsFiles and
     * deleteNewsFiles, alongside the edited newsInfo and targets.
     */
    void updateNewsUpdate(String token, String userId, int belongType, int belongId, String newsInfoId, JSONObject newsInfo,
                          JSONArray targets, JSONArray newsFiles, JSONArray deleteNewsFiles, JSONArray getNew, CompanyModuleListener listener);

    void addPost(String token, String userId, String newsInfoId, JSONObject post, CompanyPostListener listener);

    void deletePost(String token, String userId, String postId, CompanyPostListener listener);
}
