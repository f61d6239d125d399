/*
 * A thin relay: the request goes to CompanyModelImpl with this presenter as the listener, and the
 * model's success and error callbacks are forwarded to MainView. On error, the base handling runs
 * first and then the view's error hook.
 */
package com.cytenor.anterroom.main.presenter;

import com.cytenor.anterroom.common.data.CompanyInfo;
import com.cytenor.anterroom.contacts.model.CompanyModel;
import com.cytenor.anterroom.contacts.model.CompanyModelImpl;
import com.cytenor.anterroom.main.listener.OnGetCompanyInfoListener;
import com.cytenor.anterroom.main.view.MainView;
import com.cytenor.anterroom.project.presenter.BasePresenter;

/**
 * Looks up a company by conditions (such as "id='...'"); the view gets the first match, or
 * GetCompanyInfoError when the call fails.
 */
public class GetCompanyInfoPresenter extends BasePresenter implements OnGetCompanyInfoListener {
    private MainView mainView;
    private CompanyModel companyModel = new CompanyModelImpl();

    public GetCompanyInfoPresenter(MainView mainView) {
        super(mainView);
        this.mainView = mainView;
    }

    public void getCompaniesByConditions(String token, String userId, String conditions) {
        // conditions is handed to the model unchanged; the caller builds it.
        companyModel.getCompaniesByConditions(token, userId, conditions, this);
    }

    @Override
    public void onGetCompanyInfoSuccess(CompanyInfo companyInfo) {
        mainView.onGetCompanyInfoSuccess(companyInfo);
    }

    @Override
    public void onError(String errorInfo) {
        super.onError(errorInfo);
        mainView.GetCompanyInfoError();
    }
}
