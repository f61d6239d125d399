/*
 * Loads the construction nodes linked to a project's memos. It builds a one-field JSON condition
 * from the project id and sends it to ProjectMemoModel with the current user's token and id. The
 * presenter listens for the result and forwards the ConstructionNodeInfo list to its view.
 * BasePresenter handles progress, error and failure on that same view.
 */
package com.cytenor.anterroom.project.presenter;

import com.cytenor.anterroom.common.data.project.ConstructionNodeInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.project.listener.GetMemoConstructionNodeListListener;
import com.cytenor.anterroom.project.model.ProjectMemoModel;
import com.cytenor.anterroom.project.model.ProjectMemoModelImpl;
import com.cytenor.anterroom.project.view.GetMemoConstructionNodeListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMemoConstructionNodeListPresenter extends BasePresenter implements GetMemoConstructionNodeListListener {
    private GetMemoConstructionNodeListView getMemoConstructionNodeListView;
    private ProjectMemoModel projectMemoModel;

    public GetMemoConstructionNodeListPresenter(GetMemoConstructionNodeListView getMemoConstructionNodeListView) {
        super(getMemoConstructionNodeListView);
        this.getMemoConstructionNodeListView = getMemoConstructionNodeListView;

        this.projectMemoModel = new ProjectMemoModelImpl();
    }

    public void getMemoConstructionNodeList(String projectId) {
        JSONObject condition = new JSONObject();
        // If put fails, the stack trace is printed and the request is still sent, carrying an
        // empty condition object instead of being aborted.
        try {
            condition.put("ProjectId", projectId);
        }catch (JSONException e) {
            e.printStackTrace();
        }

        projectMemoModel.getMemoConstructionNodeByCondition(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), condition, this);
    }

    @Override
    public void getMemoConstructionNodeListSuccess(ArrayList<ConstructionNodeInfo> constructionNodeInfos) {
        getMemoConstructionNodeListView.getMemoConstructionNodeListOnSuccess(constructionNodeInfos);
    }
}
