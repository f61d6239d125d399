/*
 * Declares the company operations of the contacts module: looking up a company by code, leaving a
 * company, querying company spaces and reading a company's default button state. Each call returns
 * nothing and reports its outcome through the listener passed in.
 */
package com.cytenor.anterroom.contacts.model;

import com.cytenor.anterroom.common.data.CompanyInfo;
import com.cytenor.anterroom.contacts.Listener.GetCompanyDefaultButtonStateListener;
import com.cytenor.anterroom.contacts.Listener.OnGetCompanySpaceByConditionsListener;
import com.cytenor.anterroom.contacts.Listener.OnQuitCompanyListener;
import com.cytenor.anterroom.main.listener.OnGetCompanyInfoListener;

public interface CompanyModel {

    void getCompaniesByConditions(String token, String userId, String companyCode, OnGetCompanyInfoListener onGetCompanyInfoListener);

    void quitCompany(String token, String userId, String companyId, CompanyInfo companyInfo, OnQuitCompanyListener onQuitCompanyListener);

    void getCompanySpaceByConditions(String modeTypeIdList, String conditions, OnGetCompanySpaceByConditionsListener onGetCompanySpaceListener);

    void getCompanyDefaultButtonState(String token, String userId, String companyId, GetCompanyDefaultButtonStateListener getCompanyDefaultButtonStateListener);
}
