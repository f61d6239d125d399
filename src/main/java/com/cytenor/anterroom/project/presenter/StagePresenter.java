/*
 * Asks the stage model for a project's phases and passes the list to the view. The caller supplies
 * the token and user id rather than this presenter reading them from GlobalData.
 */
package com.cytenor.anterroom.project.presenter;

import com.cytenor.anterroom.common.data.project.ProjectPhaseInfo;
import com.cytenor.anterroom.project.listener.StageListener;
import com.cytenor.anterroom.project.model.StageModel;
import com.cytenor.anterroom.project.model.StageModelImpl;
import com.cytenor.anterroom.project.view.StageView;

import java.util.List;

/**
 * 项目阶段P层
 */
public class StagePresenter extends BasePresenter implements StageListener {
    private StageView stageView;
    private StageModel stageModel;

    public StagePresenter(StageView stageView) {
        super(stageView);
        this.stageView = stageView;
        this.stageModel = new StageModelImpl();
    }

    public void getProjectPhaseListOfMobile(String token, String userId, String projectId, String conditions) {
        // The presenter is the listener, so onGetStagesListener receives the parsed list on the
        // main thread.
        stageModel.getProjectPhaseListOfMobile(token, userId, projectId, conditions, this);
    }

    @Override
    public void onGetStagesListener(List<ProjectPhaseInfo> projectPhaseInfos) {
        stageView.onGetStagesSuccess(projectPhaseInfos);
    }
}
