/*
 * Requests a brief project list that matches a condition string from GetProjectsModel, using the
 * current user's token and id from GlobalData. The returned ProjectInfo list is handed to
 * GetBriefProjectsView. The presenter is the request's listener, and BasePresenter covers
 * progress, error and failure for the same view.
 */
package com.cytenor.anterroom.project.presenter;

import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.model.GetProjectsModel;
import com.cytenor.anterroom.common.model.GetProjectsModelImpl;
import com.cytenor.anterroom.project.listener.GetBrieflyProjectsListener;
import com.cytenor.anterroom.project.view.GetBriefProjectsView;

import java.util.ArrayList;

/**
 * 获取简要项目信息P层
 */
public class GetBriefProjectsPresenter extends BasePresenter implements GetBrieflyProjectsListener {
    private GetBriefProjectsView getBriefProjectsView;
    private GetProjectsModel projectsModel;

    public GetBriefProjectsPresenter(GetBriefProjectsView getBriefProjectsView) {
        super(getBriefProjectsView);
        this.getBriefProjectsView = getBriefProjectsView;

        this.projectsModel = new GetProjectsModelImpl();
    }

    /**
     * The list arrives later through getBrieflyProjectsSuccess rather than as a return value.
     */
    public void getBrieflyProjects(String conditions) {
        projectsModel.getBrieflyProjects(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), conditions, this);
    }

    @Override
    public void getBrieflyProjectsSuccess(ArrayList<ProjectInfo> projectInfos) {
        getBriefProjectsView.getBriefProjectsOnSuccess(projectInfos);
    }
}
