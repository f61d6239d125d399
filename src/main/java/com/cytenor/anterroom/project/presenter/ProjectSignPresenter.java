/*
 * Runs the four signer calls of a record through one model method that takes the call's name,
 * together with the signed-in user's token and id. Each success is forwarded to the matching view
 * method. The presenter is the model's listener, so the model chooses which of the four callbacks
 * below answers each call.
 */
package com.cytenor.anterroom.project.presenter;

import com.cytenor.anterroom.common.data.project.ProjectSignInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.project.listener.ProjectSignListener;
import com.cytenor.anterroom.project.model.ProjectSignModel;
import com.cytenor.anterroom.project.model.ProjectSignModelImpl;
import com.cytenor.anterroom.project.view.ProjectSignView;

import org.json.JSONObject;

/**
 * 签收P层: the user signs a record or cancels the sign; the record's signer rows are saved, or
 * the signers who have not signed are reminded.
 */
public class ProjectSignPresenter extends BasePresenter implements ProjectSignListener {
    private ProjectSignView projectSignView;
    private ProjectSignModel projectSignModel;

    public ProjectSignPresenter(ProjectSignView projectSignView) {
        super(projectSignView);
        this.projectSignView = projectSignView;
        this.projectSignModel = new ProjectSignModelImpl();
    }

    /**
     * method is the service call's name as text. Only saveProjectSignEntities sends a suite; the
     * other calls pass null.
     */
    private void call(String method, String projectId, int sourceType, String sourceId, JSONObject suite) {
        projectSignModel.projectSign(method, GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                projectId, sourceType, sourceId, suite, this);
    }

    public void createProjectSign(String projectId, int sourceType, String sourceId) {
        call("createProjectSign", projectId, sourceType, sourceId, null);
    }

    public void cancelProjectSign(String projectId, int sourceType, String sourceId) {
        call("cancelProjectSign", projectId, sourceType, sourceId, null);
    }

    public void saveProjectSignEntities(String projectId, int sourceType, String sourceId, JSONObject suite) {
        // suite holds the signer rows to save for the record.
        call("saveProjectSignEntities", projectId, sourceType, sourceId, suite);
    }

    public void setProjectSignRemind(String projectId, int sourceType, String sourceId) {
        // Like create and cancel, the reminder call carries no suite, only the record's project,
        // type and id.
        call("setProjectSignRemind", projectId, sourceType, sourceId, null);
    }

    @Override
    public void onCreateProjectSignListener(ProjectSignInfo signInfo) {
        // Only the create call returns data, the new sign row, which is handed straight to the
        // view.
        projectSignView.onCreateProjectSignSuccess(signInfo);
    }

    @Override
    public void onCancelProjectSignListener() {
        projectSignView.onCancelProjectSignSuccess();
    }

    @Override
    public void onSaveProjectSignEntitiesListener() {
        projectSignView.onSaveProjectSignEntitiesSuccess();
    }

    @Override
    public void onSetProjectSignRemindListener() {
        projectSignView.onSetProjectSignRemindSuccess();
    }
}
