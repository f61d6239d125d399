/*
 * Callback a screen implements to receive the storage space usage entries for a project, on top of
 * the base view methods.
 */
package com.cytenor.anterroom.project.view;

import com.cytenor.anterroom.common.data.project.ProjectSpaceSizeInfo;
import com.cytenor.anterroom.common.view.BaseView;

import java.util.ArrayList;

public interface ProjectSpaceSizeView extends BaseView {
    void getProjectSpaceSizeOnSuccess(ArrayList<ProjectSpaceSizeInfo> projectSpaceSizeInfos);
}
