/*
 * Two loaders report through OnListener: getCompanys uses the signed-in user, while
 * getCompaniesByConditions takes a token, a user id and a company id.
 */
package com.cytenor.anterroom.common.model;

import com.cytenor.anterroom.common.listener.OnListener;

/**
 * Loads the companies the user belongs to, or one company, into GlobalData.
 */
public interface GetCompanysModel {
    void getCompanys(OnListener listener);

    void getCompaniesByConditions(String token, String userId, String companyId, OnListener listener);
}
