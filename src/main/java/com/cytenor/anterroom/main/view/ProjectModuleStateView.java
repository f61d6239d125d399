/*
 * Callbacks for module states: one delivers the fetched list, the other confirms that
 * ProjectModuleStatePresenter.createDataState succeeded.
 */
package com.cytenor.anterroom.main.view;

import com.cytenor.anterroom.common.data.project.ProjectModuleStateInfo;
import com.cytenor.anterroom.common.view.BaseView;

import java.util.ArrayList;

public interface ProjectModuleStateView extends BaseView {
    void onGetProjectModuleStateSuccess(ArrayList<ProjectModuleStateInfo> projectModuleStateInfos);

    void onModifyProjectModuleStateSuccess();
}
