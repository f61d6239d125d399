/*
 * Builds requests for the apps a company makes available: the user's own apps, the company's apps
 * per device type, and which members of a work group hold an app's functions. Each method builds a
 * fresh RJsonParams and passes it to the inherited execute under its own name. The first two
 * methods take the token from the caller but the id from GlobalData's signed-in user, so that user
 * must be set first. The permission query takes both from the caller.
 */
package com.cytenor.anterroom.common.service.userapp;

import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.rcommon.RBaseService;
import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * The apps a company offers its members; the signed-in user's id goes with each call.
 */
public class RUserAppService extends RBaseService {
    /**
     * The one shared instance, created lazily by getInstance.
     */
    private static RUserAppService sInstance;

    public static RUserAppService getInstance(){
        if(sInstance == null)
        {
            sInstance = new RUserAppService();
        }
        return sInstance;
    }

    /**
     * The user's apps in the company for a platform, ordered by orderKey (isAsc "true" or "false").
     */
    public void getUserApps(String token, String companyId, int platform, String orderKey, String isAsc,
                            RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        // platform is an int here but a string in getCompanieAppsOfDeviceType, so the two calls
        // can't share a variable. isAsc travels as the text "true" or "false", not as a boolean.
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", GlobalData.getInstace().user.getId());
        json.put("companyId", companyId);
        json.put("platform", platform);
        json.put("orderKey", orderKey);
        json.put("isAsc", isAsc);
        execute("getUserApps", json, callback);
    }

    /**
     * The company's apps for a kind of device, in their groups.
     */
    public void getCompanieAppsOfDeviceType(String token, String companyId, String platform, String orderKey,
                                            RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        // Sends the same keys as getUserApps without isAsc. The call name keeps the spelling of
        // the method name.
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", GlobalData.getInstace().user.getId());
        json.put("companyId", companyId);
        json.put("platform", platform);
        json.put("orderKey", orderKey);
        execute("getCompanieAppsOfDeviceType", json, callback);
    }

    /**
     * The members of a work group who hold the functions of an app that functionCondition names.
     */
    public void getGroupMemberFunctionsPermission(String token, String userId, String appCode, String workGroupId, String functionCondition,
                                                  RServiceCallback callback) throws UnsupportedEncodingException {
        // functionCondition is a string sent as is, and no company id goes with this call.
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("appCode", appCode);
        json.put("workGroupId", workGroupId);
        json.put("functionCondition", functionCondition);
        execute("getGroupMemberFunctionsPermission", json, callback);
    }
}
