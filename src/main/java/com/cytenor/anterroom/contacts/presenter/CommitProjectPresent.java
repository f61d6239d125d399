/*
 * Submits or creates project library entries for a company and tells a CommitProjectView when they
 * succeed. Both public methods hand the company id and entity JSON to ProjectLibModelImpl, with
 * this presenter acting as the listener for both listener interfaces. Only two callbacks reach the
 * view: commitProjectSuccess, which passes the target id on, and onCreateProjectLibListener. The
 * other callbacks from those interfaces do nothing here.
 */
package com.cytenor.anterroom.contacts.presenter;

import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.contacts.Listener.OnCommitProjectListener;
import com.cytenor.anterroom.contacts.Listener.OnCreateProjectListener;
import com.cytenor.anterroom.contacts.View.CommitProjectView;
import com.cytenor.anterroom.contacts.model.ProjectLibModel;
import com.cytenor.anterroom.contacts.model.ProjectLibModelImpl;
import com.cytenor.anterroom.project.presenter.BasePresenter;

import org.json.JSONObject;

public class CommitProjectPresent extends BasePresenter implements OnCommitProjectListener, OnCreateProjectListener{
    private CommitProjectView commitProjectView;
    private ProjectLibModel projectLibModel;
    /**
     * Captured once at construction and used only by commitProject, so commitProject sends the
     * user who was signed in when the presenter was created.
     */
    private String token = GlobalData.getInstace().user.getToken();
    private String userId = GlobalData.getInstace().user.getId();

    public CommitProjectPresent(CommitProjectView commitProjectView) {
        super(commitProjectView);
        this.commitProjectView = commitProjectView;
        projectLibModel = new ProjectLibModelImpl();
    }

    public void commitProject(String companyId,JSONObject entities){
        projectLibModel.commitProject(token, userId, companyId, entities, this);
    }

    public void createProjectLib(String companyId,JSONObject entities){
        // The token and id are read at call time, so this request follows a user change in
        // GlobalData after construction, while commitProject does not.
        projectLibModel.createProjectLib(GlobalData.getInstace().user.getToken(),
                GlobalData.getInstace().user.getId(), companyId, entities, this);
    }

    @Override
    public void commitProjectSuccess(String targetId) {
        commitProjectView.onCommitProjectSuccess(targetId);
    }

    @Override
    public void onGetSignleGroupSuccess(String targetGroupId) {

    }

    @Override
    public void onGetProjectInfoSuccess(ProjectInfo projectInfo) {

    }

    @Override
    public void onCreateProjectListener() {

    }

    @Override
    public void onCreateProjectLibListener() {
        commitProjectView.onCreateProjectLibSuccess();
    }
}
