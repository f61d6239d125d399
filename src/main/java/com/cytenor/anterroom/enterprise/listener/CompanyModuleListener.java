/*
 * Callbacks for company-module requests. CompanyModuleModelImpl calls one of these methods for
 * each successful reply, and start, error and finish go through BaseListener.
 */
package com.cytenor.anterroom.enterprise.listener;

import com.cytenor.anterroom.common.data.company.BaseCompanyModuleInfo;

import java.util.List;

import com.cytenor.anterroom.contacts.Listener.BaseListener;

/**
 * Results of the company-module (news update) calls: one module added, changed or fetched, a page of them, or a deletion.
 */
public interface CompanyModuleListener extends BaseListener {
    void modifyCompanyModuleListener(BaseCompanyModuleInfo companyModuleInfo);

    void addCompanyModuleListener(BaseCompanyModuleInfo companyModuleInfo);

    /**
     * Gets the single module from getNewsUpdateWithDetailAndLog, with its nested rows already
     * copied into its lists.
     */
    void getSignleCompanyModuleListener(BaseCompanyModuleInfo companyModuleInfo);

    void getCompanyModulesListener(List<BaseCompanyModuleInfo> companyModuleInfos);

    /**
     * Takes no argument because the delete reply is never parsed, so only the fact of success
     * arrives.
     */
    void deleteCompanyModuleListener();
}
