/*
 * Single success callback for creating a work memo; it is handed the resulting ProjectMemoInfo.
 */
package com.cytenor.anterroom.enterprise.view;

import com.cytenor.anterroom.common.data.project.ProjectMemoInfo;
import com.cytenor.anterroom.common.view.BaseView;

public interface CreateWorkMemoView extends BaseView {
    void createWorkMemoOnSuccess(ProjectMemoInfo projectMemoInfo);
}
