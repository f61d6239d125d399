/*
 * Sends a record's read authority and its authority rows to the model under the signed-in user's
 * token and id. The presenter is the model's listener and tells the view when the save succeeds.
 */
package com.cytenor.anterroom.project.presenter;

import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.project.listener.ProjectAuthorityListener;
import com.cytenor.anterroom.project.model.ProjectAuthorityModel;
import com.cytenor.anterroom.project.model.ProjectAuthorityModelImpl;
import com.cytenor.anterroom.project.view.ProjectAuthorityView;

import org.json.JSONObject;

/**
 * 阅读权限P层: ReadAuthority and the RProjectAuthority rows (suite) of one record.
 */
public class ProjectAuthorityPresenter extends BasePresenter implements ProjectAuthorityListener {
    private ProjectAuthorityView projectAuthorityView;
    private ProjectAuthorityModel projectAuthorityModel;

    public ProjectAuthorityPresenter(ProjectAuthorityView projectAuthorityView) {
        super(projectAuthorityView);
        this.projectAuthorityView = projectAuthorityView;
        this.projectAuthorityModel = new ProjectAuthorityModelImpl();
    }

    /**
     * readAuthority and suite are passed on unchanged. The token and user id are read from
     * GlobalData at call time, so GlobalData's user must be set before this runs.
     */
    public void setAuthority(String projectId, int sourceType, String sourceId, int readAuthority, JSONObject suite) {
        projectAuthorityModel.setAuthority(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                projectId, sourceType, sourceId, readAuthority, suite, this);
    }

    @Override
    public void setAuthorityListener() {
        projectAuthorityView.setAuthoritySuccess();
    }
}
