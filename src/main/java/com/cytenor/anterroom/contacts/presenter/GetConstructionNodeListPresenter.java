/*
 * Fetches the system construction node list for a library type and company and hands it to a
 * GetConstructionNodeListView. getConstructionNodeList builds a JSON condition and sends it, with
 * the current token and user id, to ConstructionNodeModelImpl. The listener callback
 * getSysConstructionNodeList forwards the returned list unchanged.
 */
package com.cytenor.anterroom.contacts.presenter;

import com.cytenor.anterroom.common.data.project.ConstructionNodeInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.contacts.Listener.GetSysConstructionNodeListListener;
import com.cytenor.anterroom.contacts.View.GetConstructionNodeListView;
import com.cytenor.anterroom.contacts.model.ConstructionNodeModel;
import com.cytenor.anterroom.contacts.model.ConstructionNodeModelImpl;
import com.cytenor.anterroom.project.presenter.BasePresenter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GetConstructionNodeListPresenter extends BasePresenter implements GetSysConstructionNodeListListener {

    private GetConstructionNodeListView getConstructionNodeListView;
    private ConstructionNodeModel constructionNodeModel;
    public GetConstructionNodeListPresenter(GetConstructionNodeListView getConstructionNodeListView) {
        super(getConstructionNodeListView);
        this.getConstructionNodeListView = getConstructionNodeListView;
        constructionNodeModel = new ConstructionNodeModelImpl();
    }

    public void getConstructionNodeList(int libType,String companyId){
        // For libType 2 and companyId "c1" the condition becomes {"LibType":2,"CompanyId":"c1"}. A
        // null companyId leaves the CompanyId key out, because put with a null value removes the
        // mapping.
        JSONObject condition = new JSONObject();
        try {
            condition.put("LibType",libType);
            condition.put("CompanyId",companyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        constructionNodeModel.getSysConstructionNodeLibByCondition(GlobalData.getInstace().user.getToken(),
                GlobalData.getInstace().user.getId(), condition, this);
    }

    @Override
    public void getSysConstructionNodeList(ArrayList<ConstructionNodeInfo> constructionNodeInfos) {
        getConstructionNodeListView.GetConstructionNodeListOnSuccess(constructionNodeInfos);
    }
}
