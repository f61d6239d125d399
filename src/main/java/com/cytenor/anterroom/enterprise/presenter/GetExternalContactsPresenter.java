/*
 * Requests a company's external contacts through CompanyEmployeeModelImpl as the signed-in user
 * and passes the list to GetExternalContactsView. It is the model's listener, so it implements the
 * whole CompanyEmployeeListener but uses only the external-contacts callback.
 */
package com.cytenor.anterroom.enterprise.presenter;

import com.cytenor.anterroom.common.data.company.EmployeeInfo;
import com.cytenor.anterroom.common.data.company.ExternalContactInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.enterprise.listener.CompanyEmployeeListener;
import com.cytenor.anterroom.enterprise.model.CompanyEmployeeModel;
import com.cytenor.anterroom.enterprise.model.CompanyEmployeeModelImpl;
import com.cytenor.anterroom.enterprise.view.GetExternalContactsView;
import com.cytenor.anterroom.project.presenter.BasePresenter;

import java.util.ArrayList;

/**
 * A company's external contacts for GetExternalContactsView, asked as the signed-in user.
 */
public class GetExternalContactsPresenter extends BasePresenter implements CompanyEmployeeListener {
    private CompanyEmployeeModel companyEmployeeModel;
    private GetExternalContactsView getExternalContactsView;

    public GetExternalContactsPresenter(GetExternalContactsView baseView) {
        super(baseView);
        companyEmployeeModel = new CompanyEmployeeModelImpl();
        getExternalContactsView = baseView;
    }

    /**
     * conditions is given SQL under the alias c. ("" for all of them).
     */
    public void getExternalContacts(String companyId, String conditions) {
        // Token and id are read from GlobalData at call time, so a user must be signed in first;
        // companyId and conditions go to the model unchanged.
        companyEmployeeModel.getExternalContacts(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), companyId,
                conditions, this);
    }

    @Override
    public void getExternalContactsListener(ArrayList<ExternalContactInfo> externalContactInfos) {
        getExternalContactsView.getExternalContactsOnSuccess(externalContactInfos);
    }

    /**
     * Empty, like getEmployeesByClassifyListener: employee lists belong to
     * CompanyEmployeePresenter, and this view has no method for them.
     */
    @Override
    public void getEmployeesListener(ArrayList<EmployeeInfo> employeeInfos) {
    }

    @Override
    public void getEmployeesByClassifyListener(ArrayList<EmployeeInfo> employeeInfos) {
    }
}
