/*
 * Callbacks a screen implements for project memos. It receives one memo, a count or a list. It is
 * told when a memo was created, modified, published or deleted, when default notification ran, and
 * when the local cache insert finished.
 */
package com.cytenor.anterroom.project.view;

import com.cytenor.anterroom.common.data.project.ProjectMemoInfo;
import com.cytenor.anterroom.common.view.BaseView;

import java.util.List;

public interface ProjectMemoView extends BaseView {

    void onGetProjectMemoInfoSuccess(ProjectMemoInfo memoInfo);

    void onGetProjectMemoCountSuccess(int count);

    void onGetProjectMemoListSuccess(List<ProjectMemoInfo> memoList);

    void onDeleteProjectMemoSuccess();

    void onModifyProjectMemoSuccess(ProjectMemoInfo memoInfo);

    void onCreateMemoSuccess(ProjectMemoInfo newMemo);

    void onPublishProjectMemoSuccess(ProjectMemoInfo memoInfo);

    void execMemoDefaultNotifySuccess();

    void onInsertCacheDbSuccess();
}
