/*
 * getGroupMemberFunctionsPermission parses its reply into an ArrayList of MemberInfo before
 * handing it to onGetPermissionGroupMembers.
 */
package com.cytenor.anterroom.enterprise.listener;

import com.cytenor.anterroom.common.data.MemberInfo;

import java.util.List;

import com.cytenor.anterroom.contacts.Listener.BaseListener;

/**
 * The members of a work group who hold a function permission; onSuccess reports an assignment.
 */
public interface OnGetPermissionGroupMembersListener extends BaseListener {
    void onGetPermissionGroupMembers(List<MemberInfo> memberInfos);
}
