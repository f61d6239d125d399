/*
 * Loads a user's apps, the company's app groups for a device type, and per-project-library remind
 * counts through two service singletons, turning each JSON response into typed lists for a
 * listener. JSON mapping runs in onAsyncSuccess, which returns the code and the list;
 * onMainSuccess casts that list back and hands it on. A null response body becomes an empty list
 * rather than null. The class keeps no state between calls.
 */
package com.cytenor.anterroom.enterprise.model;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytenor.anterroom.common.data.company.CompanyAppGroup;
import com.cytenor.anterroom.common.data.company.UserAppCountInfo;
import com.cytenor.anterroom.common.data.company.UserAppInfo;
import com.cytenor.anterroom.common.service.corporation.RCRProjectLibService;
import com.cytenor.anterroom.common.service.userapp.RUserAppService;
import com.cytenor.anterroom.enterprise.listener.GetUserAppCoutListListener;
import com.cytenor.anterroom.enterprise.listener.GetUserAppsListener;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserAppModelImpl implements GetUserAppModel {
    /**
     * Fetches the user's apps for a company and platform; the last two strings fill the slots the
     * interface calls conditions and rows and go to the service as orderKey and isAsc. onStart and
     * onFinish are forwarded.
     */
    @Override
    public void getUserApps(String token, String companyId, int platform, String orderKey, String isAsc, final GetUserAppsListener getUserAppsListener) {
        try {
            RUserAppService.getInstance().getUserApps(token, companyId, platform, orderKey, isAsc, new RServiceCallback() {
                public void onServiceStart() {
                    getUserAppsListener.onStart();
                }

                @Override
                public void onServiceSuccess(String result, String tag) throws JSONException, UnsupportedEncodingException {

                }

                @Override
                public Object[] onAsyncSuccess(int code, String result) throws JSONException, UnsupportedEncodingException {
                    // Logs the whole raw body at error level under the generic tag TAG.
                    Log.e("TAG", "onAsyncSuccess: 结果：---" + result);

                    Gson gson = new Gson();
                    ArrayList<UserAppInfo> userApps = new ArrayList<>();
                    // A null body keeps the empty list, so it never reaches the listener as null;
                    // a body that is a JSON object rather than an array makes Gson throw.
                    if(result!=null){

                        userApps = gson.fromJson(result, new TypeToken<ArrayList<UserAppInfo>>() {
                        }.getType());
                    }

                    return new Object[]{code, userApps};
                }

                @Override
                public void onMainSuccess(int code, Object objects) {
                    ArrayList<UserAppInfo> userAppInfos = (ArrayList<UserAppInfo>) objects;
                    getUserAppsListener.getUserAppsSuccess(userAppInfos);
                }

                @Override
                public void onServiceError(String errorMsg, int type, String errorCode) {
                    getUserAppsListener.onError(errorCode);
                }

                @Override
                public void onFinish() {
                    getUserAppsListener.onFinish();
                }
            });
        } catch (JSONException e) {
            // JSONException and encoding errors from the service call are only printed; the
            // listener gets no callback from this path.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the company's app groups; the String platform and orderKey fill the slots the
     * interface names projectLibId and companyAppName, and results go to
     * getCompanyAppGroupListener rather than getUserAppsSuccess.
     */
    @Override
    public void getCompanieAppsOfDeviceType(String token, String companyId, String platform, String orderKey, final GetUserAppsListener getUserAppsListener) {
        try {
            RUserAppService.getInstance().getCompanieAppsOfDeviceType(token, companyId, platform, orderKey, new RServiceCallback() {
                public void onServiceStart() {
                    getUserAppsListener.onStart();
                }

                @Override
                public void onServiceSuccess(String result, String tag) throws JSONException, UnsupportedEncodingException {

                }

                @Override
                public Object[] onAsyncSuccess(int code, String result) throws JSONException, UnsupportedEncodingException {
                    Log.e("TAG", "getCompanieAppsOfDeviceType onAsyncSuccess: 结果：---" + result);

                    Gson gson = new Gson();
                    ArrayList<CompanyAppGroup> userApps = new ArrayList<>();
                    if(result!=null){
                        // Here the body is an object whose Rows field holds the group array; a
                        // missing Rows throws JSONException, which the throws clause passes up to
                        // the service.
                        JSONObject jsonObject =new JSONObject(result);

                        userApps = gson.fromJson(jsonObject.getString("Rows"), new TypeToken<ArrayList<CompanyAppGroup>>() {
                        }.getType());
                    }

                    return new Object[]{code, userApps};
                }

                @Override
                public void onMainSuccess(int code, Object objects) {
                    ArrayList<CompanyAppGroup> userAppInfos = (ArrayList<CompanyAppGroup>) objects;
                    getUserAppsListener.getCompanyAppGroupListener(userAppInfos);
                }

                @Override
                public void onServiceError(String errorMsg, int type, String errorCode) {
                    // Only the error code reaches the listener; errorMsg and type are dropped.
                    getUserAppsListener.onError(errorCode);
                }

                @Override
                public void onFinish() {
                    getUserAppsListener.onFinish();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches remind counts per project library entry; no start or finish events are forwarded, so
     * the listener sees only the list or an error code.
     */
    @Override
    public void getProjectLibRemindCount(String memberId, String projectLibId, String companyId, JSONObject projectLibInfoId, final GetUserAppCoutListListener baseListener) {
        try {
            RCRProjectLibService.getInstance().getProjectLibRemindCount(memberId, projectLibId, companyId, projectLibInfoId, new RServiceCallback() {
                @Override
                public void onServiceStart() {

                }

                @Override
                public void onServiceSuccess(String result, String tag) throws JSONException, UnsupportedEncodingException {

                }

                @Override
                public Object[] onAsyncSuccess(int code, String result) throws JSONException, UnsupportedEncodingException {

                    Gson gson = new Gson();
                    ArrayList<UserAppCountInfo> userAppCountInfos = new ArrayList<>();
                    // As in getUserApps, the body is a bare JSON array and a null body yields an
                    // empty list, so an empty list can mean either no counts or no body.
                    if(result!=null){

                        userAppCountInfos = gson.fromJson(result, new TypeToken<ArrayList<UserAppCountInfo>>() {
                        }.getType());
                    }

                    return new Object[]{code, userAppCountInfos};
                }

                @Override
                public void onMainSuccess(int code, Object objects) {
                    ArrayList<UserAppCountInfo> userAppInfos = (ArrayList<UserAppCountInfo>) objects;
                    baseListener.onGetUserAppCoutListListener(userAppInfos);
                }

                @Override
                public void onServiceError(String errorMsg, int type, String errorCode) {
                    baseListener.onError(errorCode);
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
