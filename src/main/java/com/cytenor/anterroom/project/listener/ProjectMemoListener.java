/*
 * One receiver for all the memo calls, with one callback per call. A single-memo answer carries a
 * ProjectMemoInfo, the list answer a List and the count an int. Delete, cache insert and the
 * default notify step report only that they are done.
 */
package com.cytenor.anterroom.project.listener;

import com.cytenor.anterroom.common.data.project.ProjectMemoInfo;
import com.cytenor.anterroom.contacts.Listener.BaseListener;

import java.util.List;

/**
 * Results of the memo calls, from the server or from the memo cache.
 */
public interface ProjectMemoListener extends BaseListener {
    void onCreateMemoLisntener(ProjectMemoInfo projectMemoInfo);

    void onGetProjectMemoListLisntener(List<ProjectMemoInfo> projectMemoInfos);

    void onGetProjectMemoInfoLisntener(ProjectMemoInfo projectMemoInfo);

    void onDeleteProjectMemoListener();

    void onModifyProjectMemoListener(ProjectMemoInfo projectMemoInfo);

    void onPublishProjectMemoListener(ProjectMemoInfo projectMemoInfo);

    void onGetProjectMemoCountListener(int count);

    void onInsertCacheDbListener();

    void execMemoDefaultNotifyListener();
}
