/*
 * Success callbacks for company-module requests: single changes hand back one
 * BaseCompanyModuleInfo, a listing hands back a List of them, and deletion carries no data, so the
 * screen must remember what it asked to delete.
 */
package com.cytenor.anterroom.enterprise.view;

import com.cytenor.anterroom.common.data.company.BaseCompanyModuleInfo;

import java.util.List;

import com.cytenor.anterroom.common.view.BaseView;

/**
 * Answers to CompanyModulePresenter: company modules (notices, reports, sign-ins) added, changed, fetched, listed or deleted.
 */
public interface CompanyModuleView extends BaseView {
    void modifyCompanyModuleSuccess(BaseCompanyModuleInfo companyModuleInfo);

    void addCompanyModuleSuccess(BaseCompanyModuleInfo companyModuleInfo);

    void getSignleCompanyModuleSuccess(BaseCompanyModuleInfo companyModuleInfo);

    void getCompanyModulesSuccess(List<BaseCompanyModuleInfo> companyModuleInfos);

    void deleteCompanyModulesSuccess();
}
