/*
 * Extends BaseListener, so the CompanyInfo callback arrives between onStart and onFinish.
 */
package com.cytenor.anterroom.contacts.Listener;

import com.cytenor.anterroom.common.data.CompanyInfo;

/**
 * Told which company the user has left.
 */
public interface OnQuitCompanyListener extends BaseListener {
    void onQuitCompanyInfoSuccess(CompanyInfo companyInfo);
}
