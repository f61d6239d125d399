/*
 * A success callback that hands over the list of projects found by a brief project search.
 */
package com.cytenor.anterroom.project.listener;

import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.contacts.Listener.BaseListener;

import java.util.ArrayList;

/**
 * Delivers the projects found by a brief search.
 */
public interface GetBrieflyProjectsListener extends BaseListener {
    void getBrieflyProjectsSuccess(ArrayList<ProjectInfo> projectInfos);
}
