/*
 * Implements BaseGroupModel's group operations on RGroupService, reading the signed-in user's
 * token and id from GlobalData at each call. Creating a group takes two requests in order: the
 * group row first, then its members under the id that comes back. The static helpers token, userId
 * and done are package-visible and are reused by ProjectGroupModelImpl and ProjectModelImpl, so
 * changing them changes those models too. Exceptions raised while starting a request are printed,
 * except in createGroup's second step, where they reach the listener's onError.
 */
package com.cytenor.anterroom.contacts.model;

import com.cytenor.anterroom.rcommon.RListenerCallback;
import com.cytenor.anterroom.common.data.GroupInfo;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.service.RGroupService;
import com.cytenor.anterroom.contacts.Listener.BaseListener;
import com.cytenor.anterroom.contacts.Listener.OnAddMemberListener;
import com.cytenor.anterroom.contacts.Listener.OnCreateGroupListener;
import com.cytenor.anterroom.contacts.Listener.OnDeleteGroupListener;
import com.cytenor.anterroom.contacts.Listener.OnRemoveMemberListener;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Chat groups (GroupService): members added and removed, groups created and deleted. Each
 * success is the listener's onSuccess.
 */
public class GroupModelImpl extends BaseGroupModel {

    @Override
    public void addMember(GroupInfo groupInfo, JSONObject rows, ArrayList<MemberInfo> memberInfoList, OnAddMemberListener onAddMemberListener) {
        try {
            // The group is named by groupInfo's id, and the caller's rows are sent unchanged.
            RGroupService.getInstance().addMembers(token(), userId(), groupInfo.getId(), rows, done(onAddMemberListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The group is stored with the IM room id; its members join it after it is made.
     */
    @Override
    public void createGroup(String roomName, String roomId, final ArrayList<MemberInfo> memberInfoList, final OnCreateGroupListener onCreateGroupListener) {
        JSONObject row = new JSONObject();
        try {
            row.put("Name", roomName);
            row.put("TXGroupId", roomId);
            RGroupService.getInstance().createGroup(token(), userId(), row, new RListenerCallback(onCreateGroupListener,
                    new TypeToken<ArrayList<GroupInfo>>() {}.getType()) {
                @Override
                public void success(Object result) {
                    // The new group's id comes from the first element of the returned list.
                    String groupId = ((ArrayList<GroupInfo>) result).get(0).getId();
                    // With no members to add, creation is reported at once and no second request
                    // is made.
                    if (memberInfoList == null || memberInfoList.isEmpty()) {
                        onCreateGroupListener.onSuccess();
                        return;
                    }
                    try {
                        // Members go in as "RGroupMember" entities built from the list; the
                        // listener's onSuccess fires only after this second request succeeds.
                        RGroupService.getInstance().addMembers(token(), userId(), groupId,
                                memberEntities("RGroupMember", memberInfoList, 1), done(onCreateGroupListener));
                    } catch (Exception e) {
                        onCreateGroupListener.onError(e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeMember(GroupInfo groupInfo, ArrayList<MemberInfo> list_res, OnRemoveMemberListener onRemoveMemberListener) {
        try {
            // This request carries member entities built from list_res rather than a group id.
            RGroupService.getInstance().removeMembers(token(), userId(), memberEntities("RGroupMember", list_res, 3),
                    done(onRemoveMemberListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes one member by the id of its membership row.
     */
    public void removeSignleMember(String token, String userId, GroupInfo groupInfo, MemberInfo removeMember, OnRemoveMemberListener onRemoveMemberListener) {
        try {
            // Uses the token and user id passed in, not the ones held by GlobalData.
            RGroupService.getInstance().removeMember(token, userId, removeMember.getId(), done(onRemoveMemberListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void deleteGroup(String token, String userId, String roomId, String groupId, OnDeleteGroupListener groupListener) {
        try {
            // Both the group id and the IM room id are sent.
            RGroupService.getInstance().deleteGroup(token, userId, groupId, roomId, done(groupListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read on every call, so a change of signed-in user in GlobalData is picked up by the next
     * request.
     */
    static String token() {
        return GlobalData.getInstace().user.getToken();
    }

    static String userId() {
        return GlobalData.getInstace().user.getId();
    }

    /**
     * A callback whose success is the listener's onSuccess.
     */
    static RListenerCallback done(final BaseListener listener) {
        // No result type is given and success ignores its result, so only the fact of success
        // reaches the listener.
        return new RListenerCallback(listener, null) {
            @Override
            public void success(Object result) {
                listener.onSuccess();
            }
        };
    }
}
