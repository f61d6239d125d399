/*
 * Performs group operations on project groups through RProjectService. Every call takes the
 * current token and user id from GroupModelImpl.token() and userId(), and GroupModelImpl.done(...)
 * wraps the caller's listener as the service callback. A JSON or service exception thrown while
 * building or starting a request is only printed, and the listener is never called. Removals build
 * their member rows with memberEntities under the entity name "RProjectGroupMember".
 */
package com.cytenor.anterroom.contacts.model;

import com.cytenor.anterroom.common.data.GroupInfo;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.data.SubProjectInfo;
import com.cytenor.anterroom.common.service.RProjectService;
import com.cytenor.anterroom.contacts.Listener.OnAddMemberListener;
import com.cytenor.anterroom.contacts.Listener.OnCreateGroupListener;
import com.cytenor.anterroom.contacts.Listener.OnDeleteGroupListener;
import com.cytenor.anterroom.contacts.Listener.OnRemoveMemberListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Project groups (sub-projects, ProjectService): their members and the groups themselves. Each
 * success is the listener's onSuccess.
 */
public class SubProjectModelImpl extends BaseGroupModel {

    @Override
    public void addMember(GroupInfo groupInfo, JSONObject rows, ArrayList<MemberInfo> memberInfoList, OnAddMemberListener onAddMemberListener) {
        try {
            // The rows object goes to the service exactly as given, with the target group
            // identified by groupInfo.getId().
            RProjectService.getInstance().addProjectGroupMembers(GroupModelImpl.token(), GroupModelImpl.userId(), groupInfo.getId(), rows,
                    GroupModelImpl.done(onAddMemberListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * roomName is the group's name; its project is the one its members belong to.
     */
    @Override
    public void createGroup(String roomName, String roomId, ArrayList<MemberInfo> memberInfoList, OnCreateGroupListener onCreateGroupListener) {
        try {
            // The new group's row holds only its name and the room id, under "TXGroupId".
            JSONObject row = new JSONObject();
            row.put("Name", roomName);
            row.put("TXGroupId", roomId);
            // The project is read from the first member only. With members [m1, m2],
            // m1.getProjectId() is used; an empty list sends "" as the project id.
            String projectId = memberInfoList.isEmpty() ? "" : memberInfoList.get(0).getProjectId();
            RProjectService.getInstance().addProjectGroup(GroupModelImpl.token(), GroupModelImpl.userId(), projectId, row,
                    GroupModelImpl.done(onCreateGroupListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeMember(GroupInfo groupInfo, ArrayList<MemberInfo> list_res, OnRemoveMemberListener onRemoveMemberListener) {
        try {
            RProjectService.getInstance().removeProjectGroupMembers(GroupModelImpl.token(), GroupModelImpl.userId(), "",
                    memberEntities("RProjectGroupMember", list_res, 3), GroupModelImpl.done(onRemoveMemberListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The members leave the group of the sub-project's project.
     */
    public void RemoveProjectGroupMembers(SubProjectInfo subProjectInfo, ArrayList<MemberInfo> memberInfos, OnRemoveMemberListener listener) {
        try {
            // Unlike removeMember, this passes the sub-project's project id, so the removal is
            // scoped to that project.
            RProjectService.getInstance().removeProjectGroupMembers(GroupModelImpl.token(), GroupModelImpl.userId(),
                    subProjectInfo.getProjectId(), memberEntities("RProjectGroupMember", memberInfos, 3), GroupModelImpl.done(listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void deleteGroup(String token, String userId, String roomId, String groupId, OnDeleteGroupListener groupListener) {
        try {
            // Only groupId reaches the service here; roomId is accepted but not sent.
            RProjectService.getInstance().removeProjectGroup(token, userId, groupId, GroupModelImpl.done(groupListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
