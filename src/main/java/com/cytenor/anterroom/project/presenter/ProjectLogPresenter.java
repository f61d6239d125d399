/*
 * Creates a project log entry by handing the project id and a JSON row to ProjectLogModel,
 * together with the current user's token and id from GlobalData. When the model reports success,
 * the view's projectLogOnSuccess is called. Progress, error and failure go through BasePresenter
 * on the same view.
 */
package com.cytenor.anterroom.project.presenter;

import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.project.listener.ProjectLogCreateListener;
import com.cytenor.anterroom.project.model.ProjectLogModel;
import com.cytenor.anterroom.project.model.ProjectLogModelImpl;
import com.cytenor.anterroom.project.view.ProjectLogView;

import org.json.JSONObject;

/**
 * 创建工程日志P层
 */
public class ProjectLogPresenter extends BasePresenter implements ProjectLogCreateListener {
    private ProjectLogModel projectLogModel;
    private ProjectLogView projectLogView;

    public ProjectLogPresenter(ProjectLogView projectLogView) {
        super(projectLogView);
        this.projectLogView = projectLogView;

        this.projectLogModel = new ProjectLogModelImpl();
    }

    /**
     * row holds the entry's fields and is forwarded without checks.
     */
    public void createProjectLog(String projectId, JSONObject row) {
        projectLogModel.createProjectLog(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), projectId, row, this);
    }

    @Override
    public void createProjectLogSuccess() {
        projectLogView.projectLogOnSuccess();
    }
}
