/*
 * Fetches a project's storage space usage for a view. getSpaceSizeByProjectId passes the logged-in
 * user's token and id from GlobalData, along with the project id, to the model. The model calls
 * back getProjectSpaceSizeSuccess, and that list is forwarded unchanged to the view. The view is
 * also given to BasePresenter.
 */
package com.cytenor.anterroom.project.presenter;

import com.cytenor.anterroom.common.data.project.ProjectSpaceSizeInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.project.listener.ProjectSpaceSizeListener;
import com.cytenor.anterroom.project.model.ProjectSpaceSizeModel;
import com.cytenor.anterroom.project.model.ProjectSpaceSizeModelImpl;
import com.cytenor.anterroom.project.view.ProjectSpaceSizeView;

import java.util.ArrayList;

public class ProjectSpaceSizePresenter extends BasePresenter implements ProjectSpaceSizeListener {

    private ProjectSpaceSizeView projectSpaceSizeView;
    private ProjectSpaceSizeModel projectSpaceSizeModel;

    public ProjectSpaceSizePresenter(ProjectSpaceSizeView projectSpaceSizeView) {
        super(projectSpaceSizeView);
        projectSpaceSizeModel = new ProjectSpaceSizeModelImpl();
        this.projectSpaceSizeView = projectSpaceSizeView;
    }

    public void getSpaceSizeByProjectId(String projectId){
        // Requires a logged-in user in GlobalData, since the token and id are read from it on
        // every call.
        projectSpaceSizeModel.getSpaceSizeByProjectId(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), projectId, this);
    }

    @Override
    public void getProjectSpaceSizeSuccess(ArrayList<ProjectSpaceSizeInfo> projectSpaceSizeInfos) {
        projectSpaceSizeView.getProjectSpaceSizeOnSuccess(projectSpaceSizeInfos);
    }
}
