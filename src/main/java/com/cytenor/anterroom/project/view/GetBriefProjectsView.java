/*
 * Callback a screen implements to receive a brief list of projects, on top of the base view
 * methods.
 */
package com.cytenor.anterroom.project.view;

import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.view.BaseView;

import java.util.ArrayList;

public interface GetBriefProjectsView extends BaseView {
    void getBriefProjectsOnSuccess(ArrayList<ProjectInfo> projectInfos);
}
