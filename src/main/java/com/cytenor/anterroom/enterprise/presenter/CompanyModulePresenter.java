/*
 * Connects a company-module screen to CompanyModuleModel. The public methods add the logged-in
 * user's token and id from GlobalData to each news-update request and pass this presenter as the
 * listener. The model then reports back through the CompanyModuleListener methods, which pass
 * results to the view unchanged. The requests here concern news updates, while the callbacks carry
 * company-module info, so the model decides which callback a given request ends in.
 */
package com.cytenor.anterroom.enterprise.presenter;

import com.cytenor.anterroom.common.data.company.BaseCompanyModuleInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.enterprise.listener.CompanyModuleListener;
import com.cytenor.anterroom.enterprise.model.CompanyModuleModel;
import com.cytenor.anterroom.enterprise.model.CompanyModuleModelImpl;
import com.cytenor.anterroom.enterprise.view.CompanyModuleView;
import com.cytenor.anterroom.project.presenter.BasePresenter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyModulePresenter extends BasePresenter implements CompanyModuleListener {
    private CompanyModuleModel companyModuleModel;
    /**
     * The same view object is given to BasePresenter and kept here under its own type, and every
     * callback below calls it.
     */
    private CompanyModuleView companyModuleView;

    public CompanyModulePresenter(CompanyModuleView baseView) {
        super(baseView);
        // Each presenter builds its own model instance, and no other object here shares it.
        companyModuleModel = new CompanyModuleModelImpl();
        this.companyModuleView = baseView;
    }

    /**
     * Token and id are read from GlobalData at call time rather than cached, so a request goes out
     * under whoever is logged in at that moment. A fixed 6 goes in the slot before belongId.
     */
    public void addNewsUpdate(int belongId, JSONObject newsUpdateInfo, JSONArray targets, JSONArray risks){
        companyModuleModel.addNewsUpdate(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                6,belongId,newsUpdateInfo, targets, risks,this);
    }

    public void getNewsUpdateWithDetailAndLog(String newsInfoId, JSONObject option) {
        companyModuleModel.getNewsUpdateWithDetailAndLog(GlobalData.getInstace().user.getToken(),
                GlobalData.getInstace().user.getId(),newsInfoId, option, this);
    }

    public void getNewsUpdateWithPostList(int belongId, JSONObject option){
        companyModuleModel.getNewsUpdateWithPostList(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                6,belongId, option, this);
    }

    public void deleteNewsUpdate(String newsInfoId){
        companyModuleModel.deleteNewsUpdate(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                newsInfoId, this);
    }
    /**
     * Passes the news info, targets, files to add, files to delete and getNew straight through.
     * The same fixed 6 comes before belongId, as in addNewsUpdate and getNewsUpdateWithPostList.
     */
    public void updateNewsUpdate(int belongId, String newsInfoId, JSONObject newsInfo, JSONArray targets,
                                 JSONArray newsFiles, JSONArray deleteNewsFiles, JSONArray getNew){
        companyModuleModel.updateNewsUpdate(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                6,belongId,newsInfoId, newsInfo,
                targets, newsFiles, deleteNewsFiles, getNew, this);
    }
    /**
     * Results are passed on without checks, so a null info reaches the view as null.
     */
    @Override
    public void modifyCompanyModuleListener(BaseCompanyModuleInfo companyModuleInfo) {
        companyModuleView.modifyCompanyModuleSuccess(companyModuleInfo);
    }

    @Override
    public void addCompanyModuleListener(BaseCompanyModuleInfo companyModuleInfo) {
        companyModuleView.addCompanyModuleSuccess(companyModuleInfo);
    }

    @Override
    public void getSignleCompanyModuleListener(BaseCompanyModuleInfo companyModuleInfo) {
        companyModuleView.getSignleCompanyModuleSuccess(companyModuleInfo);
    }

    @Override
    public void getCompanyModulesListener(List<BaseCompanyModuleInfo> companyModuleInfo) {
        companyModuleView.getCompanyModulesSuccess(companyModuleInfo);
    }

    /**
     * Carries no data; the view only learns that the deletion succeeded.
     */
    @Override
    public void deleteCompanyModuleListener() {
        companyModuleView.deleteCompanyModulesSuccess();
    }
}
