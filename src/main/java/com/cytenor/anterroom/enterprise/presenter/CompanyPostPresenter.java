/*
 * Sends a post on a company module, or deletes one, through CompanyModuleModelImpl as the
 * signed-in user, then tells CompanyPostView. The presenter is the model's listener, so each
 * success comes back here and is passed straight to the view.
 */
package com.cytenor.anterroom.enterprise.presenter;

import com.cytenor.anterroom.common.data.project.ProjectPostInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.enterprise.listener.CompanyPostListener;
import com.cytenor.anterroom.enterprise.model.CompanyModuleModel;
import com.cytenor.anterroom.enterprise.model.CompanyModuleModelImpl;
import com.cytenor.anterroom.enterprise.view.CompanyPostView;
import com.cytenor.anterroom.project.presenter.BasePresenter;

import org.json.JSONObject;

/**
 * Posts on a company module (a comment, like, confirmation or read mark, by its OperationType),
 * sent as the signed-in user.
 */
public class CompanyPostPresenter extends BasePresenter implements CompanyPostListener {
    private CompanyModuleModel companyModuleModel;
    private CompanyPostView companyPostView;

    public CompanyPostPresenter(CompanyPostView baseView) {
        super(baseView);
        companyModuleModel = new CompanyModuleModelImpl();
        companyPostView = baseView;
    }

    public void addPost(String newsInfoId, JSONObject post) {
        // newsInfoId names the module item the post belongs to; post is handed to the model
        // unchanged.
        companyModuleModel.addPost(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), newsInfoId, post, this);
    }

    public void deletePost(String postId) {
        // Only the post's id is needed to delete it; success carries no data, so the view must
        // already know which post it removed.
        companyModuleModel.deletePost(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), postId, this);
    }

    @Override
    public void addCompanyPostListener(ProjectPostInfo projectPostInfo) {
        companyPostView.addCompanyPosSuccess(projectPostInfo);
    }

    @Override
    public void delCompanyPostListener() {
        companyPostView.delCompanyPostSuccess();
    }
}
