/*
 * Single-method callback; every query it serves delivers the same List of ProjectInfo, so the
 * receiver does not learn which query answered.
 */
package com.cytenor.anterroom.enterprise.listener;

import com.cytenor.anterroom.common.data.ProjectInfo;

import java.util.List;

import com.cytenor.anterroom.contacts.Listener.BaseListener;

/**
 * The projects a flow, condition or library-change query found.
 */
public interface OnGetProjectOfFlowListener extends BaseListener {
    void onGetProjectOfFlowListener(List<ProjectInfo> projectInfos);
}
