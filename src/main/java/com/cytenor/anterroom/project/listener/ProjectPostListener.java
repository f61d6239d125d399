/*
 * Answers to the post calls: a created like or comment comes back as a ProjectPostInfo, and a
 * delete reports only that it is done.
 */
package com.cytenor.anterroom.project.listener;

import com.cytenor.anterroom.common.data.project.ProjectPostInfo;
import com.cytenor.anterroom.contacts.Listener.BaseListener;

/**
 * Results of likes, comments and their removal.
 */
public interface ProjectPostListener extends BaseListener {
    void onCreatePostListener(ProjectPostInfo postInfo);
    void onDeletePostListener();
}
