/*
 * Forwards employee requests to CompanyEmployeeModelImpl with the signed-in user's token and id,
 * and relays the lists the model returns to the view. The presenter itself is the model's
 * listener, so it implements every CompanyEmployeeListener method, including the external-contacts
 * one it leaves empty.
 */
package com.cytenor.anterroom.enterprise.presenter;

import com.cytenor.anterroom.common.data.company.EmployeeInfo;
import com.cytenor.anterroom.common.data.company.ExternalContactInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.enterprise.listener.CompanyEmployeeListener;
import com.cytenor.anterroom.enterprise.model.CompanyEmployeeModel;
import com.cytenor.anterroom.enterprise.model.CompanyEmployeeModelImpl;
import com.cytenor.anterroom.enterprise.view.CompanyEmployeeView;
import com.cytenor.anterroom.project.presenter.BasePresenter;

import java.util.ArrayList;

/**
 * A company's employees for CompanyEmployeeView, asked as the signed-in user. conditions is given
 * SQL under the alias e. (it may end with its own ORDER BY).
 */
public class CompanyEmployeePresenter extends BasePresenter implements CompanyEmployeeListener {
    private CompanyEmployeeModel companyEmployeeModel;
    private CompanyEmployeeView companyEmployeeView;

    public CompanyEmployeePresenter(CompanyEmployeeView baseView) {
        super(baseView);
        companyEmployeeModel = new CompanyEmployeeModelImpl();
        companyEmployeeView = baseView;
    }

    public void getEmployees(String companyId, String conditions) {
        // Token and id are read from GlobalData on each call, so a user must be signed in before
        // any request, and a later sign-in is used without rebuilding the presenter.
        companyEmployeeModel.getEmployees(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), companyId, conditions, this);
    }

    /**
     * dataType 1 asks for the employees with their design load (DesignProjectCount).
     */
    public void getEmployeesByClassify(String companyId, int dataType, String conditions) {
        companyEmployeeModel.getEmployeesByClassify(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), companyId,
                dataType, conditions, this);
    }

    @Override
    public void getEmployeesListener(ArrayList<EmployeeInfo> employeeInfos) {
        companyEmployeeView.getEmployeesOnSuccess(employeeInfos);
    }

    @Override
    public void getEmployeesByClassifyListener(ArrayList<EmployeeInfo> employeeInfos) {
        companyEmployeeView.getEmployeesByClassifyOnSuccess(employeeInfos);
    }

    /**
     * Empty: external contacts are handled by GetExternalContactsPresenter, and
     * CompanyEmployeeView has no method to show them.
     */
    @Override
    public void getExternalContactsListener(ArrayList<ExternalContactInfo> externalContactInfos) {
    }
}
