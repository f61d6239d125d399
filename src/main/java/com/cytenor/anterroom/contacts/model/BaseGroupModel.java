/*
 * Base for group models. It holds the shared request flow for creating a group and a helper that
 * builds member-change payloads, and it leaves adding and removing members and deleting and
 * storing groups to subclasses. createGroup first asks RTIMService to create the group from a list
 * of accounts. It then passes the returned result string as the room id to the abstract
 * four-argument createGroup, which a subclass implements. inviteGroupMember is a thin entry point
 * that forwards to addMember.
 */
package com.cytenor.anterroom.contacts.model;

import com.cytenor.anterroom.common.data.GroupInfo;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.service.RTIMService;
import com.cytenor.anterroom.contacts.Listener.OnAddMemberListener;
import com.cytenor.anterroom.contacts.Listener.OnCreateGroupListener;
import com.cytenor.anterroom.contacts.Listener.OnDeleteGroupListener;
import com.cytenor.anterroom.contacts.Listener.OnRemoveMemberListener;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import com.cytenor.anterroom.common.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseGroupModel {

    /**
     * The accounts list is not used. Only groupInfo, rows, the member list and the listener are
     * forwarded to addMember.
     */
    public void inviteGroupMember(final GroupInfo groupInfo, JSONObject rows, ArrayList<String> accounts,
                                  final ArrayList<MemberInfo> memberInfoList, final OnAddMemberListener onAddMemberListener) {
        addMember(groupInfo, rows, memberInfoList, onAddMemberListener);
    }

    public abstract void addMember(GroupInfo groupInfo, JSONObject rows, ArrayList<MemberInfo> memberInfoList, OnAddMemberListener onAddMemberListener);

    public void createGroup(ArrayList<String> account, final String groupName, final ArrayList<MemberInfo> memberInfoList, final OnCreateGroupListener onCreateGroupListener){
        RTIMService.getInstance().createGroup(account, groupName, new RServiceCallback() {
            @Override
            public void onServiceStart() {
                onCreateGroupListener.onStart();
            }

            @Override
            public void onServiceSuccess(String methodName, String result) throws JSONException, UnsupportedEncodingException {
                // This call resolves to the enclosing model's abstract createGroup(roomName,
                // roomId, ...) overload, with the service result used as roomId.
                createGroup(groupName, result, memberInfoList, onCreateGroupListener);
            }

            @Override
            public Object[] onAsyncSuccess(int msgFrom, String result) throws JSONException, UnsupportedEncodingException {
                return new Object[]{msgFrom, result};
            }

            @Override
            public void onMainSuccess(int msgFrom, Object object) {
                // The object is cast to String, so it must be the raw result string for the
                // overload to receive a room id.
                createGroup(groupName, (String)object, memberInfoList, onCreateGroupListener);
            }

            @Override
            public void onServiceError(String methodName, int errorCode, String msg) {
                onCreateGroupListener.onError(msg);
            }

            @Override
            public void onFinish() {
                onCreateGroupListener.onFinish();
            }
        });
    }

    public abstract void createGroup(String roomName, String roomId, ArrayList<MemberInfo> memberInfoList, OnCreateGroupListener onCreateGroupListener);

    public abstract void removeMember(GroupInfo groupInfo, ArrayList<MemberInfo> list_res, OnRemoveMemberListener onRemoveMemberListener);

    protected abstract void deleteGroup(String token, String userId, String roomId, String groupId, OnDeleteGroupListener groupListener);

    /**
     * The entities that give each member's row of entityName the record state: 1 create (the
     * member's UserId), 3 delete (the row's Id).
     */
    protected static JSONObject memberEntities(String entityName, ArrayList<MemberInfo> memberInfoList, int recordState) {
        JSONArray rows = new JSONArray();
        try {
            for (MemberInfo memberInfo : memberInfoList) {
                JSONObject row = new JSONObject();
                // Any recordState other than 1, not only 3, writes the row's Id instead of the
                // UserId.
                if (recordState == 1) {
                    row.put("UserId", memberInfo.getUserId());
                } else {
                    row.put("Id", memberInfo.getId());
                }
                row.put("RecordState", recordState);
                rows.put(row);
            }
        } catch (JSONException e) {
            // A JSONException ends the loop. The rows built before it are kept and are still
            // wrapped below.
            e.printStackTrace();
        }
        JSONArray entities = new JSONArray();
        // For example, two members with recordState 3 give rows [{Id, RecordState:3}, {Id,
        // RecordState:3}], wrapped as a single entity named entityName inside one suite.
        entities.put(Utils.makeEntitie(new JSONObject(), entityName, rows));
        return Utils.makeSuite(new JSONObject(), entities);
    }
}
