/*
 * Asks the company model whether a company's default button should be shown and passes the answer
 * to the view. The request method and the callback share one name but differ in parameter type.
 * The String overload starts the request through CompanyModelImpl. The boolean overload is the
 * listener callback that hands isShow to getCompanyDefaultButtonStateSuccess.
 */
package com.cytenor.anterroom.contacts.presenter;

import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.contacts.Listener.GetCompanyDefaultButtonStateListener;
import com.cytenor.anterroom.contacts.View.GetCompanyDefaultButtonStateView;
import com.cytenor.anterroom.contacts.model.CompanyModel;
import com.cytenor.anterroom.contacts.model.CompanyModelImpl;
import com.cytenor.anterroom.project.presenter.BasePresenter;

public class GetCompanyDefaultButtonStatePresenter extends BasePresenter implements GetCompanyDefaultButtonStateListener {
    private GetCompanyDefaultButtonStateView getCompanyDefaultButtonStateView;
    private CompanyModel companyModel;
    public GetCompanyDefaultButtonStatePresenter(GetCompanyDefaultButtonStateView getCompanyDefaultButtonStateView) {
        super(getCompanyDefaultButtonStateView);
        this.getCompanyDefaultButtonStateView = getCompanyDefaultButtonStateView;
        companyModel = new CompanyModelImpl();
    }

    public void getCompanyDefaultButtonState(String companyId){
        // The token and user id come from GlobalData at each call, and this presenter is passed as
        // the listener so the boolean overload below receives the answer.
        companyModel.getCompanyDefaultButtonState(GlobalData.getInstace().user.getToken(),
                GlobalData.getInstace().user.getId(), companyId, this);
    }

    @Override
    public void getCompanyDefaultButtonState(boolean isShow) {
        getCompanyDefaultButtonStateView.getCompanyDefaultButtonStateSuccess(isShow);
    }
}
