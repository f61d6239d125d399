/*
 * Screen contract that receives a list of ProjectInfo on success, on top of BaseView's progress,
 * failure and toast callbacks.
 */
package com.cytenor.anterroom.common.view;

import com.cytenor.anterroom.common.data.ProjectInfo;

import java.util.List;

public interface OnGetProjectOfFlowView extends BaseView {
    void onGetProjectOfFlowSuccess(List<ProjectInfo> projectInfoList);
}
