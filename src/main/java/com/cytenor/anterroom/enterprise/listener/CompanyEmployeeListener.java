/*
 * Callbacks for the people queries. Each query reports its result through one of the three list
 * methods, and start, error and finish come through BaseListener.
 */
package com.cytenor.anterroom.enterprise.listener;

import com.cytenor.anterroom.common.data.company.EmployeeInfo;
import com.cytenor.anterroom.common.data.company.ExternalContactInfo;

import java.util.ArrayList;

import com.cytenor.anterroom.contacts.Listener.BaseListener;

/**
 * The people of a company: its employees (all, or by classification) and its external contacts.
 */
public interface CompanyEmployeeListener extends BaseListener {
    void getEmployeesListener(ArrayList<EmployeeInfo> employeeInfos);

    /**
     * CompanyEmployeeModelImpl calls this for getEmployeesByClassify. Its EmployeeInfo rows have
     * the same type as those passed to getEmployeesListener.
     */
    void getEmployeesByClassifyListener(ArrayList<EmployeeInfo> employeeInfos);

    void getExternalContactsListener(ArrayList<ExternalContactInfo> externalContactInfos);
}
