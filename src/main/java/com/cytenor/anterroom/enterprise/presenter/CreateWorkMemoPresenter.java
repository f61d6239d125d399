/*
 * Sends a new work memo for a project to MaterialTrackProjectModel along with the logged-in user's
 * token and id from GlobalData, and passes the created ProjectMemoInfo to the view when the model
 * reports success.
 */
package com.cytenor.anterroom.enterprise.presenter;

import com.cytenor.anterroom.common.data.project.ProjectMemoInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.enterprise.listener.CreateWorkMemoListener;
import com.cytenor.anterroom.enterprise.model.MaterialTrackProjectModel;
import com.cytenor.anterroom.enterprise.model.MaterialTrackProjectModelImpl;
import com.cytenor.anterroom.enterprise.view.CreateWorkMemoView;
import com.cytenor.anterroom.project.presenter.BasePresenter;

import org.json.JSONObject;

public class CreateWorkMemoPresenter extends BasePresenter implements CreateWorkMemoListener {
    private CreateWorkMemoView createWorkMemoView;
    private MaterialTrackProjectModel materialTrackProjectModel;
    public CreateWorkMemoPresenter(CreateWorkMemoView baseView) {
        super(baseView);
        this.createWorkMemoView = baseView;
        materialTrackProjectModel = new MaterialTrackProjectModelImpl();
    }
    /**
     * Both JSON objects go to the model as given, since this presenter builds and checks nothing.
     * Passing this as the listener routes the success result back to createWorkMemoOnSuccess.
     */
    public void createWorkMemo(String projectId,JSONObject projectMemo,JSONObject materialTrackInfoJson){
        materialTrackProjectModel.createWorkMemo(GlobalData.getInstace().user.getToken(),GlobalData.getInstace().user.getId(),
                projectId,projectMemo,materialTrackInfoJson,this);
    }
    /**
     * The memo info is handed to the view unchanged.
     */
    @Override
    public void createWorkMemoOnSuccess(ProjectMemoInfo projectMemoInfo){
        createWorkMemoView.createWorkMemoOnSuccess(projectMemoInfo);
    }
}
