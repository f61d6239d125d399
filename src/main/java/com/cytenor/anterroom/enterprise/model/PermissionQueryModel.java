/*
 * Contract for the permission query and the assigner change, which share one listener type.
 */
package com.cytenor.anterroom.enterprise.model;

import com.cytenor.anterroom.enterprise.listener.OnGetPermissionGroupMembersListener;

/**
 * Who in a work group holds an app's functions, and who assigns a project's business.
 */
public interface PermissionQueryModel {
    void getGroupMemberFunctionsPermission(String token, String userId, String appCode, String workGroupId, String functionCondition,
                                           OnGetPermissionGroupMembersListener listener);

    /**
     * Reports through the listener's onSuccess, not through onGetPermissionGroupMembers.
     */
    void modifyProjectBusinessAssigner(String token, String userId, String projectId, String assignerId,
                                       OnGetPermissionGroupMembersListener listener);
}
