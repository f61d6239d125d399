/*
 * Callback with two result methods: one for a user's apps as UserAppInfo rows, and one for the
 * company's apps grouped as CompanyAppGroup rows.
 */
package com.cytenor.anterroom.enterprise.listener;

import com.cytenor.anterroom.common.data.company.CompanyAppGroup;
import com.cytenor.anterroom.common.data.company.UserAppInfo;

import java.util.ArrayList;

import com.cytenor.anterroom.contacts.Listener.BaseListener;

/**
 * The apps a user has in a company, or the company's apps in their groups.
 */
public interface GetUserAppsListener extends BaseListener {
    void getUserAppsSuccess(ArrayList<UserAppInfo> userAppInfos);

    /**
     * The grouped result has its own method, so an implementer who only needs getUserAppsSuccess
     * must still implement this one.
     */
    void getCompanyAppGroupListener(ArrayList<CompanyAppGroup> companyAppGroups);
}
