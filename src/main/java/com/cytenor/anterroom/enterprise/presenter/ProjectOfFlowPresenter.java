/*
 * Queries projects through ProjectOfFlowModel in three ways: a company's projects of flow, a
 * company's projects by conditions, and one project's library change info. Each query adds the
 * user's token and id from GlobalData and passes this presenter as the listener. The one callback
 * implemented here passes a project list to the view's onGetProjectOfFlowSuccess.
 */
package com.cytenor.anterroom.enterprise.presenter;

import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.view.OnGetProjectOfFlowView;
import com.cytenor.anterroom.enterprise.listener.OnGetProjectOfFlowListener;
import com.cytenor.anterroom.enterprise.model.ProjectOfFlowModel;
import com.cytenor.anterroom.enterprise.model.ProjectOfFlowModelImpl;
import com.cytenor.anterroom.project.presenter.BasePresenter;

import java.util.List;

import org.json.JSONObject;

public class ProjectOfFlowPresenter extends BasePresenter implements OnGetProjectOfFlowListener {
    private ProjectOfFlowModel projectOfFlowModel;
    private OnGetProjectOfFlowView onGetProjectOfFlowView;
    public ProjectOfFlowPresenter(OnGetProjectOfFlowView baseView) {
        super(baseView);
        // The constructor sends no request, so setting the view before the model does not affect
        // any call.
        onGetProjectOfFlowView = baseView;
        projectOfFlowModel = new ProjectOfFlowModelImpl();
    }
    public void getProjectOfFlow(String companyId, JSONObject conditions){
        projectOfFlowModel.getProjectOfFlow(GlobalData.getInstace().user.getToken(),GlobalData.getInstace().user.getId(),
                companyId,conditions,this);
    }
    /**
     * Takes the same arguments as getProjectOfFlow but goes to a different model method.
     */
    public void getProjectsByConditions(String companyId, JSONObject conditions){
        projectOfFlowModel.getProjectsByConditions(GlobalData.getInstace().user.getToken(),GlobalData.getInstace().user.getId(),
                companyId,conditions,this);
    }
    /**
     * Needs only a projectId; no company or conditions are sent.
     */
    public void getProjectLibChangeInfo(String projectId){
        projectOfFlowModel.getProjectLibChangeInfo(GlobalData.getInstace().user.getToken(),GlobalData.getInstace().user.getId(),
                projectId,this);
    }

    /**
     * The list is passed on unchanged, including an empty one.
     */
    @Override
    public void onGetProjectOfFlowListener(List<ProjectInfo> list) {
        onGetProjectOfFlowView.onGetProjectOfFlowSuccess(list);
    }
}
