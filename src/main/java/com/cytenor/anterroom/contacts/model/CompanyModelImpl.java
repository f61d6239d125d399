/*
 * Implements CompanyModel by calling the RCRCompanyService singleton and translating its callbacks
 * for each listener. Every method forwards the service's start, error and finish events unchanged
 * and differs only in how it reads a successful reply. The company lookup keeps the first parsed
 * CompanyInfo or reports a localized not-found error. Quitting echoes back the CompanyInfo the
 * caller passed in. The space query parses a SpaceInfo list, and the button state query reads a
 * boolean that it delivers from onMainSuccess.
 */
package com.cytenor.anterroom.contacts.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytenor.anterroom.MyApplication;
import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.data.CompanyInfo;
import com.cytenor.anterroom.common.data.SpaceInfo;
import com.cytenor.anterroom.common.service.corporation.RCRCompanyService;
import com.cytenor.anterroom.contacts.Listener.GetCompanyDefaultButtonStateListener;
import com.cytenor.anterroom.contacts.Listener.OnGetCompanySpaceByConditionsListener;
import com.cytenor.anterroom.contacts.Listener.OnQuitCompanyListener;
import com.cytenor.anterroom.main.listener.OnGetCompanyInfoListener;
import com.cytenor.anterroom.rcommon.RServiceCallback;
import com.cytenor.anterroom.rcommon.RUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;

public class CompanyModelImpl implements CompanyModel {
    @Override
    public void getCompaniesByConditions(String token, String userId, String companyCode, final OnGetCompanyInfoListener onGetCompanyInfoListener) {
        try {
            RCRCompanyService.getInstance().getCompaniesByConditions(token, userId, companyCode, new RServiceCallback() {
                @Override
                public void onServiceStart() {
                    onGetCompanyInfoListener.onStart();
                }

                @Override
                public void onServiceSuccess(String methodName, String result) throws JSONException, UnsupportedEncodingException {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<CompanyInfo>>() {}.getType();
                    ArrayList<CompanyInfo> companyInfo = gson.fromJson(result, type);
                    // An empty array means no company matches the code, and it is reported through
                    // onError with the no_this_company_info string instead of as a success.
                    if(companyInfo.size() > 0){
                        // When the reply lists several companies, only the first one is used.
                        onGetCompanyInfoListener.onGetCompanyInfoSuccess(companyInfo.get(0));
                    } else {
                        onGetCompanyInfoListener.onError(MyApplication.getInstance().getString(R.string.no_this_company_info));
                    }

                }

                @Override
                public Object[] onAsyncSuccess(int msgFrom, String result) throws JSONException, UnsupportedEncodingException {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<CompanyInfo>>() {}.getType();
                    ArrayList<CompanyInfo> companyInfo = gson.fromJson(result, type);
                    if(companyInfo.size() > 0){
                        return new Object[]{msgFrom, companyInfo.get(0)};
                    }else {
                        // In the empty case, -1 takes the place of msgFrom and the error text
                        // becomes the payload.
                        return new Object[]{-1, MyApplication.getInstance().getString(R.string.no_this_company_info)};
                    }
                }

                @Override
                public void onMainSuccess(int msgFrom, Object object) {
                    // A CompanyInfo payload is delivered as success. The -1 case with its message
                    // string is delivered as onError.
                    if(object instanceof CompanyInfo){
                        onGetCompanyInfoListener.onGetCompanyInfoSuccess((CompanyInfo)object);
                    } else if(object instanceof String){
                        onGetCompanyInfoListener.onError((String)object);
                    }
                }

                @Override
                public void onServiceError(String methodName, int errorCode, String msg) {
                    onGetCompanyInfoListener.onError(msg);
                }

                @Override
                public void onFinish() {
                    onGetCompanyInfoListener.onFinish();
                }
            });
        } catch (UnsupportedEncodingException e) {
            // Only UnsupportedEncodingException is caught around the service call. It is printed,
            // and this method sends the listener nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void quitCompany(String token, String userId, String companyId, final CompanyInfo companyInfo, final OnQuitCompanyListener onQuitCompanyListener){
        try {
            RCRCompanyService.getInstance().signOutCompany(token, userId, companyId, new RServiceCallback() {
                @Override
                public void onServiceStart() {
                    onQuitCompanyListener.onStart();
                }

                @Override
                public void onServiceSuccess(String methodName, String result) throws JSONException, UnsupportedEncodingException {
                    // The server reply is ignored. The listener gets back the same companyInfo
                    // object that was passed to quitCompany.
                    onQuitCompanyListener.onQuitCompanyInfoSuccess(companyInfo);
                }

                @Override
                public Object[] onAsyncSuccess(int msgFrom, String result) throws JSONException, UnsupportedEncodingException {
                    return new Object[]{msgFrom, ""};
                }

                @Override
                public void onMainSuccess(int msgFrom, Object object) {
                    onQuitCompanyListener.onQuitCompanyInfoSuccess(companyInfo);
                }

                @Override
                public void onServiceError(String methodName, int errorCode, String msg) {
                    onQuitCompanyListener.onError(msg);
                }

                @Override
                public void onFinish() {
                    onQuitCompanyListener.onFinish();
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCompanySpaceByConditions(String modeTypeIdList, String conditions, final OnGetCompanySpaceByConditionsListener onGetCompanySpaceListener) {
        try {
            RCRCompanyService.getInstance().getCompanySpaceByConditions(modeTypeIdList, conditions, new RServiceCallback() {
                @Override
                public void onServiceStart() {
                    onGetCompanySpaceListener.onStart();
                }

                @Override
                public void onServiceSuccess(String methodName, String result) throws JSONException, UnsupportedEncodingException {

                }

                @Override
                public Object[] onAsyncSuccess(int msgFrom, String result) throws JSONException, UnsupportedEncodingException {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<SpaceInfo>>() {}.getType();
                    ArrayList<SpaceInfo> companySpaceInfo = gson.fromJson(result, type);
                    return new Object[]{msgFrom, companySpaceInfo};
                }

                @Override
                public void onMainSuccess(int msgFrom, Object object) {
                    // This is an unchecked cast of the object to a SpaceInfo list, and a null
                    // object reaches the listener as null.
                    ArrayList<SpaceInfo> companySpaceList = (ArrayList<SpaceInfo>) object;
                    onGetCompanySpaceListener.GetCompanySpaceByConditionsSuccess(companySpaceList);
                }

                @Override
                public void onServiceError(String methodName, int errorCode, String msg) {
                    onGetCompanySpaceListener.onError(msg);
                }

                @Override
                public void onFinish() {
                    onGetCompanySpaceListener.onFinish();
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCompanyDefaultButtonState(String token, String userId, String companyId, final GetCompanyDefaultButtonStateListener getCompanyDefaultButtonStateListener) {
        try {
            RCRCompanyService.getInstance().getCompanyDefaultButtonState(token, userId, companyId, new RServiceCallback() {
                @Override
                public void onServiceStart() {
                    getCompanyDefaultButtonStateListener.onStart();
                }

                @Override
                public void onServiceSuccess(String methodName, String result) throws JSONException, UnsupportedEncodingException {

                }

                @Override
                public Object[] onAsyncSuccess(int msgFrom, String result) throws JSONException, UnsupportedEncodingException {

                    // The raw reply string is returned unparsed, and onMainSuccess turns it into a
                    // boolean.
                    return new Object[]{msgFrom, result};
                }

                @Override
                public void onMainSuccess(int msgFrom, Object object) {
                    String result = (String)object;
                    // Boolean.parseBoolean returns true only for "true" in any letter case. So
                    // "True" gives true, while "1", "yes" or an empty string give false.
                    boolean IsShow = Boolean.parseBoolean(RUtils.filerEmpty(result));
                    getCompanyDefaultButtonStateListener.getCompanyDefaultButtonState(IsShow);
                }

                @Override
                public void onServiceError(String methodName, int errorCode, String msg) {
                    getCompanyDefaultButtonStateListener.onError(msg);
                }

                @Override
                public void onFinish() {
                    getCompanyDefaultButtonStateListener.onFinish();
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
