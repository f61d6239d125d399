/*
 * Loads supervision construction nodes for a project. It wraps the project id in a JSON condition
 * under the key ProjectId. It then asks ProjectSupervisionModelImpl, held through the
 * ProjectModuleDataModel interface, for matching nodes, using the current user's token and id.
 * Results come back through the listener callback and go to the view's
 * getSupervisionConstructionNodeListOnSuccess. BasePresenter handles progress, error and failure.
 */
package com.cytenor.anterroom.project.presenter;

import com.cytenor.anterroom.common.data.project.ConstructionNodeInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.project.listener.GetSupervisionConstructionNodeListListener;
import com.cytenor.anterroom.project.model.ProjectModuleDataModel;
import com.cytenor.anterroom.project.model.ProjectSupervisionModelImpl;
import com.cytenor.anterroom.project.view.GetSupervisionConstructionNodeListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取监理施工节点
 */
public class GetSupervisionConstructionNodeListPresenter extends BasePresenter implements GetSupervisionConstructionNodeListListener {
    private GetSupervisionConstructionNodeListView getMemoConstructionNodeListView;
    private ProjectModuleDataModel projectModuleDataModel;

    public GetSupervisionConstructionNodeListPresenter(GetSupervisionConstructionNodeListView getMemoConstructionNodeListView) {
        super(getMemoConstructionNodeListView);
        this.getMemoConstructionNodeListView = getMemoConstructionNodeListView;

        this.projectModuleDataModel = new ProjectSupervisionModelImpl();
    }

    public void getMemoConstructionNodeList(String projectId) {
        JSONObject condition = new JSONObject();
        // A failed put only prints its stack trace, and the request then goes out with an empty
        // condition.
        try {
            condition.put("ProjectId", projectId);
        }catch (JSONException e) {
            e.printStackTrace();
        }

        // The request goes to the model's supervision node query, which is what feeds
        // getSupervisionConstructionNodeListSuccess.
        projectModuleDataModel.getSupervisionConstructionNodeByCondition(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), condition, this);
    }

    @Override
    public void getSupervisionConstructionNodeListSuccess(ArrayList<ConstructionNodeInfo> constructionNodeInfos) {
        getMemoConstructionNodeListView.getSupervisionConstructionNodeListOnSuccess(constructionNodeInfos);
    }
}
