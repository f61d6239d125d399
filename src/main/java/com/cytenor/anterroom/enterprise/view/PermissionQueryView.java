/*
 * The lookup callback delivers MemberInfo entries in a List, while onAssignSuccess carries no data
 * about what was assigned.
 */
package com.cytenor.anterroom.enterprise.view;

import com.cytenor.anterroom.common.data.MemberInfo;

import java.util.List;

import com.cytenor.anterroom.common.view.BaseView;

/**
 * Answers to PermissionQueryPresenter: the members holding a permission, and a done assignment.
 */
public interface PermissionQueryView extends BaseView {
    void onGetPermissionGroupMembers(List<MemberInfo> memberInfos);

    void onAssignSuccess();
}
