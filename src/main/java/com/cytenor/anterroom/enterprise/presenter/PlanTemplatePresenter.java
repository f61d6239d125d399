/*
 * Loads plan template lists in two scopes through PlanProjectModel: a general list filtered by
 * conditions, and a list scoped by libBelongType and company. Both carry the user's token and id
 * from GlobalData. Each scope has its own callback here, so the view receives the lists through
 * separate getPlanTemplateOnSuccess and getMyPlanTemplateOnSuccess calls.
 */
package com.cytenor.anterroom.enterprise.presenter;

import com.cytenor.anterroom.common.data.company.PlanTemplateListInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.enterprise.listener.GetMyPlanTemplateListener;
import com.cytenor.anterroom.enterprise.listener.GetPlanTemplateListener;
import com.cytenor.anterroom.enterprise.model.PlanProjectModel;
import com.cytenor.anterroom.enterprise.model.PlanProjectModelImpl;
import com.cytenor.anterroom.enterprise.view.PlanTemplateView;
import com.cytenor.anterroom.project.presenter.BasePresenter;

import java.util.ArrayList;

public class PlanTemplatePresenter extends BasePresenter implements GetPlanTemplateListener,GetMyPlanTemplateListener {
    private PlanProjectModel planProjectModel;
    private PlanTemplateView planTemplateView;

    public PlanTemplatePresenter(PlanTemplateView baseView){
        super(baseView);
        planProjectModel = new PlanProjectModelImpl();
        planTemplateView = baseView;
    }
    /**
     * conditions alone selects this list; no company id is sent.
     */
    public void getPlanTemplate(String conditions){
        planProjectModel.getPlanTemplateList(GlobalData.getInstace().user.getToken(),GlobalData.getInstace().user.getId(),
                conditions, this);
    }
    /**
     * libBelongType and companyId narrow the list, and all three values go to the model unchanged.
     */
    public void getMyPlanTemplate(int libBelongType ,String companyId, String conditions){
        planProjectModel.getMyPlanTemplateList(GlobalData.getInstace().user.getToken(),GlobalData.getInstace().user.getId(),libBelongType,
                companyId,conditions, this);
    }
    @Override
    public void getPlanTemplateSuccess(ArrayList<PlanTemplateListInfo> planTemplateListInfos) {
        planTemplateView.getPlanTemplateOnSuccess(planTemplateListInfos);
    }

    /**
     * Kept separate from getPlanTemplateSuccess so a view that shows both lists receives them
     * through different methods.
     */
    @Override
    public void getMyPlanTemplateSuccess(ArrayList<PlanTemplateListInfo> planTemplateListInfos) {
        planTemplateView.getMyPlanTemplateOnSuccess(planTemplateListInfos);
    }
}
