/*
 * Declares the app-list, device-type app group and project library remind count lookups, each
 * answering through a listener instead of a return value.
 */
package com.cytenor.anterroom.enterprise.model;

import com.cytenor.anterroom.enterprise.listener.GetUserAppCoutListListener;
import com.cytenor.anterroom.enterprise.listener.GetUserAppsListener;

import org.json.JSONObject;

public interface GetUserAppModel {
    public void getUserApps(String token, String companyId, int platform, String conditions, String rows, GetUserAppsListener getUserAppsListener);
    public void getCompanieAppsOfDeviceType(String token, String companyId, String projectLibId ,String companyAppName, GetUserAppsListener getUserAppsListener);
    /**
     * Arguments bind by position; the implementation names these three string slots memberId,
     * projectLibId, companyId in that order.
     */
    public void getProjectLibRemindCount(String companyId, String memberId,String projectLibId,JSONObject projectLibInfoId,GetUserAppCoutListListener baseListener);
}
