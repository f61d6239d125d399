/*
 * Client for the remote group and member operations, reached through the shared instance returned
 * by getInstance. Each method builds an RJsonParams holding the token, the user id and the fields
 * the operation needs, then calls RBaseService.execute with the operation name. Nothing is
 * returned; the outcome reaches the caller only through the RServiceCallback. Groups are addressed
 * by groupId, single members by groupMemberId, and bulk member changes by an entities object.
 */
package com.cytenor.anterroom.common.service;

import com.cytenor.anterroom.rcommon.RBaseService;
import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class RGroupService extends RBaseService {
    private static RGroupService sInstance;

    /**
     * Created on first use and reused for later calls.
     */
    public static RGroupService getInstance(){
        if(sInstance == null)
        {
            sInstance = new RGroupService();
        }
        return sInstance;
    }


    /**
     * The members to add are given as one entities object, sent along with the target groupId.
     */
    public void addMembers(String token, String userId,String groupId, JSONObject entities,
                           RServiceCallback callback) throws JSONException, UnsupportedEncodingException{
        RJsonParams json = new RJsonParams();
        json.put("token",token);
        json.put("userId",userId);
        json.put("groupId",groupId);
        json.put("entities",entities);
        execute("addMembers",json,callback);
    }

    public void createGroup(String token, String userId, JSONObject row,
                            RServiceCallback callback) throws JSONException, UnsupportedEncodingException{
        RJsonParams json = new RJsonParams();
        json.put("token",token);
        json.put("userId",userId);
        json.put("row",row);
        execute("createGroup",json,callback);
    }

    /**
     * Both identifiers are sent together. The caller must supply each one, because neither is
     * looked up here.
     */
    public void deleteGroup(String token,String userId,String groupId,String txGroupId,
                            RServiceCallback callback) throws JSONException, UnsupportedEncodingException{
        RJsonParams json = new RJsonParams();
        json.put("token",token);
        json.put("userId",userId);
        json.put("groupId",groupId);
        json.put("txGroupId",txGroupId);
        execute("deleteGroup",json,callback);
    }

    /**
     * Sends only the credentials, whereas getGroupsByConditions adds a filter string.
     */
    public void getGroups(String token,String userId,
                          RServiceCallback callback) throws JSONException, UnsupportedEncodingException{
        RJsonParams json = new RJsonParams();
        json.put("token",token);
        json.put("userId",userId);
        execute("getGroups",json,callback);
    }

    /**
     * The member list is limited to one group and filtered by the caller's conditions string.
     */
    public void getMembers(String token,String userId,String groupId,String conditions,RServiceCallback callback)
            throws JSONException, UnsupportedEncodingException{
        RJsonParams json = new RJsonParams();
        json.put("token",token);
        json.put("userId",userId);
        json.put("groupId",groupId);
        json.put("conditions",conditions);
        execute("getMembers",json,callback);
    }

    /**
     * No separate groupId is sent, so the group to change is identified only from inside row.
     */
    public void modifyGroup(String token,String userId,JSONObject row,RServiceCallback callback)
            throws JSONException, UnsupportedEncodingException{
        RJsonParams json = new RJsonParams();
        json.put("token",token);
        json.put("userId",userId);
        json.put("row",row);
        execute("modifyGroup",json,callback);
    }

    public void modifyMember(String token,String userId,JSONObject row,
                             RServiceCallback callback) throws JSONException, UnsupportedEncodingException{
        RJsonParams json = new RJsonParams();
        json.put("token",token);
        json.put("userId",userId);
        json.put("row",row);
        execute("modifyMember",json,callback);
    }

    /**
     * Unlike addMembers, no groupId is sent, so entities itself must identify the members to
     * remove.
     */
    public void removeMembers(String token, String userId,JSONObject entities,
                              RServiceCallback callback) throws JSONException, UnsupportedEncodingException{
        RJsonParams json = new RJsonParams();
        json.put("token",token);
        json.put("userId",userId);
        json.put("entities",entities);
        execute("removeMembers",json,callback);
    }

    /**
     * Removes one membership by its own id rather than by group and user.
     */
    public void removeMember(String token, String userId,String groupMemberId,
                             RServiceCallback callback) throws JSONException, UnsupportedEncodingException{
        RJsonParams json = new RJsonParams();
        json.put("token",token);
        json.put("userId",userId);
        json.put("groupMemberId",groupMemberId);
        execute("removeMember",json,callback);
    }

    /**
     * conditions is passed on as a plain string and is not parsed or validated here.
     */
    public void getGroupsByConditions(String token,String userId,String conditions,RServiceCallback callback)
            throws JSONException, UnsupportedEncodingException{
        RJsonParams json = new RJsonParams();
        json.put("token",token);
        json.put("userId",userId);
        json.put("conditions",conditions);
        execute("getGroupsByConditions",json,callback);
    }
}
