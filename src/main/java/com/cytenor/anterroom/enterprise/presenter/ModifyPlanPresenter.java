/*
 * Builds the suite for a one-row RPlan change with Utils.makeEntitie and Utils.makeSuite and sends
 * it through PlanProjectModelImpl as the signed-in user. The presenter is the model's listener and
 * passes the result to ModifyPlanView.
 */
package com.cytenor.anterroom.enterprise.presenter;

import com.cytenor.anterroom.common.data.company.PlanNodeInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.util.Utils;
import com.cytenor.anterroom.enterprise.listener.ModifyPlanListener;
import com.cytenor.anterroom.enterprise.model.PlanProjectModel;
import com.cytenor.anterroom.enterprise.model.PlanProjectModelImpl;
import com.cytenor.anterroom.enterprise.view.ModifyPlanView;
import com.cytenor.anterroom.project.presenter.BasePresenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes plan nodes; the stored node comes back through the view.
 */
public class ModifyPlanPresenter extends BasePresenter implements ModifyPlanListener {
    private PlanProjectModel planProjectModel;
    private ModifyPlanView modifyPlanView;

    public ModifyPlanPresenter(ModifyPlanView baseView) {
        super(baseView);
        planProjectModel = new PlanProjectModelImpl();
        modifyPlanView = baseView;
    }

    /**
     * Sends one node's changed columns (its Id and the changed fields) as an RPlan row to modify.
     */
    public void modifyPlan_1(JSONObject row) {
        try {
            // Written into the caller's own row object, so the caller sees RecordState afterwards;
            // if the put fails, the trace is printed and the row is still sent.
            row.put("RecordState", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray entities = new JSONArray();
        // The row is put in a one-element array, so exactly one node is changed per call.
        entities.put(Utils.makeEntitie(new JSONObject(), "RPlan", new JSONArray().put(row)));
        planProjectModel.modifyPlan(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                Utils.makeSuite(new JSONObject(), entities), this);
    }

    @Override
    public void modifyPlanSuccess(PlanNodeInfo planNodeInfo) {
        // planNodeInfo is null when the reply held no nodes.
        modifyPlanView.onModifyPlanSuccess(planNodeInfo);
    }
}
