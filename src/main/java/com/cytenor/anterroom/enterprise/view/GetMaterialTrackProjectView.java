/*
 * Single success callback delivering the projects for material tracking as an ArrayList of
 * ProjectInfo.
 */
package com.cytenor.anterroom.enterprise.view;

import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.view.BaseView;

import java.util.ArrayList;

public interface GetMaterialTrackProjectView extends BaseView {
    void getMaterialTrackProjectOnSuccess(ArrayList<ProjectInfo> projectInfos);
}
