/*
 * Callbacks a screen implements to receive employee lists; each success method gets the whole list
 * for one kind of request, and the presenter decides which one runs.
 */
package com.cytenor.anterroom.enterprise.view;

import com.cytenor.anterroom.common.data.company.EmployeeInfo;

import java.util.ArrayList;

import com.cytenor.anterroom.common.view.BaseView;

/**
 * Answers to CompanyEmployeePresenter: a company's employees.
 */
public interface CompanyEmployeeView extends BaseView {
    void getEmployeesOnSuccess(ArrayList<EmployeeInfo> employeeInfos);

    void getEmployeesByUserIdsOnSuccess(ArrayList<EmployeeInfo> employeeInfos);

    void getEmployeesByClassifyOnSuccess(ArrayList<EmployeeInfo> employeeInfos);
}
