/*
 * Fetches plan data through PlanProjectModel with four requests: a project plan, a system plan, a
 * payment plan and a system payment plan. Each sends the user's token and id from GlobalData, a
 * where-type, a belong id for the non-system ones, and a conditions string, with this presenter as
 * the listener. Only two callbacks are implemented here, passing plan nodes and payment plans to
 * the view.
 */
package com.cytenor.anterroom.enterprise.presenter;

import com.cytenor.anterroom.common.data.company.PaymentPlanInfo;
import com.cytenor.anterroom.common.data.company.PlanNodeInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.enterprise.listener.GetPlanProjectListener;
import com.cytenor.anterroom.enterprise.listener.GetSysPaymentPlanListener;
import com.cytenor.anterroom.enterprise.model.PlanProjectModel;
import com.cytenor.anterroom.enterprise.model.PlanProjectModelImpl;
import com.cytenor.anterroom.enterprise.view.PlanProjectView;
import com.cytenor.anterroom.project.presenter.BasePresenter;

import java.util.ArrayList;

public class PlanProjectPresenter extends BasePresenter implements GetPlanProjectListener,GetSysPaymentPlanListener {
    private PlanProjectModel planProjectModel;
    private PlanProjectView projectView;
    public PlanProjectPresenter(PlanProjectView baseView){
        super(baseView);
        planProjectModel = new PlanProjectModelImpl();
        projectView = baseView;
    }
    /**
     * Calls the model's getProjectPlan. The where-type is an int here, while getSysPlan takes the
     * same-named value as a String, so callers must supply the type each method declares.
     */
    public void getPlanProject(int planOfWhereType , String planBelongId , String conditions){
        planProjectModel.getProjectPlan(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                planOfWhereType,planBelongId,conditions,this);
    }
    /**
     * Takes no belong id, only a String where-type and conditions.
     */
    public void getSysPlan(String planOfWhereType , String conditions){
        planProjectModel.getSysPlan(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                planOfWhereType,conditions,this);
    }
    public void getPaymentPlan(int paymenOftWhereType , String paymentPlanBelongId , String conditions){
        planProjectModel.getPaymentPlan(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                paymenOftWhereType,paymentPlanBelongId,conditions,this);
    }
    /**
     * Like getPaymentPlan but without a belong id, and with a String where-type.
     */
    public void getSysPaymentPlan(String paymenOftWhereType , String conditions){
        planProjectModel.getSysPaymentPlan(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                paymenOftWhereType,conditions,this);
    }
    /**
     * The plan node list is handed to the view unchanged.
     */
    @Override
    public void getPlanProjectSuccess(ArrayList<PlanNodeInfo> projectInfos) {
        projectView.getPlanProjectOnSuccess(projectInfos);
    }

    @Override
    public void getPaymentPlanSuccess(ArrayList<PaymentPlanInfo> paymentPlanInfos) {
        projectView.getPaymentPlanOnSuccess(paymentPlanInfos);
    }
}
