/*
 * getProjects and getProjectsAndGroupsAndMembers use the signed-in user and a BaseListener.
 * getBrieflyProjects takes a token, a user id and a condition string, and answers a
 * GetBrieflyProjectsListener.
 */
package com.cytenor.anterroom.common.model;

import com.cytenor.anterroom.contacts.Listener.BaseListener;
import com.cytenor.anterroom.project.listener.GetBrieflyProjectsListener;

/**
 * Loads the user's projects into GlobalData, or brief projects by conditions.
 */
public interface GetProjectsModel {
    void getProjects(BaseListener listener);

    void getProjectsAndGroupsAndMembers(BaseListener listener);

    void getBrieflyProjects(String token, String userId, String conditions, GetBrieflyProjectsListener listener);
}
