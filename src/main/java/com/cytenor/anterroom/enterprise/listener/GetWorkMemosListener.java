/*
 * Single-method callback for the memo list. It and CreateWorkMemoListener both use
 * ProjectMemoInfo, so created and fetched memos share one type.
 */
package com.cytenor.anterroom.enterprise.listener;

import com.cytenor.anterroom.common.data.project.ProjectMemoInfo;
import com.cytenor.anterroom.contacts.Listener.BaseListener;

import java.util.ArrayList;

/**
 * Delivers one page of a project's work memos.
 */
public interface GetWorkMemosListener extends BaseListener {
    void getWorkMemosOnSuccess(ArrayList<ProjectMemoInfo> projectMemoInfos);
}
