/*
 * Contract for the people queries. Each result comes back through the given
 * CompanyEmployeeListener rather than as a return value.
 */
package com.cytenor.anterroom.enterprise.model;

import com.cytenor.anterroom.enterprise.listener.CompanyEmployeeListener;

/**
 * The people of a company: employees (conditions are given SQL under the alias e.) and external
 * contacts.
 */
public interface CompanyEmployeeModel {
    void getEmployees(String token, String userId, String companyId, String conditions, CompanyEmployeeListener listener);

    /**
     * dataType goes to the service unchanged; the result arrives through
     * getEmployeesByClassifyListener.
     */
    void getEmployeesByClassify(String token, String userId, String companyId, int dataType, String conditions, CompanyEmployeeListener listener);

    void getExternalContacts(String token, String userId, String companyId, String conditions, CompanyEmployeeListener listener);
}
