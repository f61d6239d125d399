/*
 * A success callback that carries a project's storage space figures as a list of
 * ProjectSpaceSizeInfo objects.
 */
package com.cytenor.anterroom.project.listener;

import com.cytenor.anterroom.common.data.project.ProjectSpaceSizeInfo;
import com.cytenor.anterroom.contacts.Listener.BaseListener;

import java.util.ArrayList;

/**
 * Delivers a project's remaining storage space.
 */
public interface ProjectSpaceSizeListener extends BaseListener {
    void getProjectSpaceSizeSuccess(ArrayList<ProjectSpaceSizeInfo> projectSpaceSizeInfos);
}
