/*
 * Both login methods record the area code and raise isLoging before the request. They share
 * LoginCallback, which stores the returned UserInfo and calls loginOnSuccess on the activity; a
 * service error lowers isLoging again. The two list loaders are independent of login. They pass no
 * presenter to their callbacks, so their results only land in GlobalData and no view hears of
 * success or failure. Errors while building their requests are only printed.
 */
package com.cytenor.anterroom.main.presenter;

import com.cytenor.anterroom.rcommon.RListenerCallback;
import com.cytenor.anterroom.common.data.CountryCodeInfo;
import com.cytenor.anterroom.common.data.Dictionary;
import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.global.ConstantDataBase;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.service.RUserService;
import com.cytenor.anterroom.common.util.SharedPreferencesHelper;
import com.cytenor.anterroom.main.activity.BaseLoginActivity;
import com.cytenor.anterroom.project.presenter.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Logging in, by account or by the remembered phone, and the lists the login screen loads at start:
 * the international area codes and the system dictionaries. The user who logged in and the area
 * code used are kept for BaseLoginActivity.loginOnSuccess.
 */
public class LoginPresenter extends BasePresenter {
    /**
     * True from the start of a login until its callback ends, either in loginOnSuccess or in
     * LoginCallback.onServiceError.
     */
    public boolean isLoging;
    /**
     * Set by LoginCallback just before loginOnSuccess reads it; it stays null until the first
     * successful login.
     */
    public UserInfo userInfo;
    /**
     * The area code of the latest login attempt, kept even when that attempt fails.
     */
    public String areaCode;
    private BaseLoginActivity loginActivity;

    public LoginPresenter(BaseLoginActivity loginActivity) {
        super(loginActivity);
        this.loginActivity = loginActivity;
    }

    public void loginByAccount(String account, String password, int osType, int appType, String areaCode) {
        this.areaCode = areaCode;
        isLoging = true;
        try {
            RUserService.getInstance().loginByAccount(account, password, osType, appType, areaCode, new LoginCallback());
        } catch (UnsupportedEncodingException e) {
            RListenerCallback.failed(this, e);
        }
    }

    /**
     * With an empty password, logs in with the token that the last login saved.
     */
    public void loginByPhone(String mobilePhone, String password, int osType, int appType, String areaCode) {
        this.areaCode = areaCode;
        isLoging = true;
        // The saved token is sent with every phone login alongside the password; if nothing was
        // saved, the lookup default is used.
        String token = (String) SharedPreferencesHelper.getInstance().getData("Token", "");
        try {
            RUserService.getInstance().loginByPhone(mobilePhone, password, token, osType, appType, areaCode, new LoginCallback());
        } catch (UnsupportedEncodingException e) {
            RListenerCallback.failed(this, e);
        }
    }

    /**
     * Fills GlobalData.countryCodeInfos and keeps the list for LocalCache.
     */
    public void getInternationalAreaCodeByConditions() {
        try {
            // No presenter is passed here, and the result arrives as a raw JSON string, which is
            // both parsed and saved unchanged.
            RUserService.getInstance().getInternationalAreaCodeByConditions("", new RListenerCallback(null, null) {
                @Override
                public void success(Object result) {
                    ArrayList<CountryCodeInfo> countryCodeInfos = new Gson().fromJson((String) result,
                            new TypeToken<ArrayList<CountryCodeInfo>>() {}.getType());
                    // The GlobalData list is cleared and refilled in place, as LocalCache does, so
                    // both paths keep a single list object.
                    GlobalData.getInstace().countryCodeInfos.clear();
                    GlobalData.getInstace().countryCodeInfos.addAll(countryCodeInfos);
                    // The raw string is kept so that LocalCache.getLocalGlbalCache can rebuild the
                    // list on a later start without the network.
                    SharedPreferencesHelper.getInstance().saveData(ConstantDataBase.LOCAL_COUNTRYCODEINOFS, result);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts the system dictionaries into GlobalData by SourceType: 1 project sources, 2 styles,
     * 3 types, 4 modes, 5 states, 6 house types, 7 decoration types, 10 to 12 the attachments a
     * memo needs.
     */
    public void getDictionariesByConditions() {
        try {
            // Only dictionaries with State 1 are requested.
            RUserService.getInstance().getDictionariesByConditions("d.State = 1", new RListenerCallback(null,
                    new TypeToken<ArrayList<Dictionary>>() {}.getType()) {
                @Override
                public void success(Object result) {
                    GlobalData globalData = GlobalData.getInstace();
                    // The order of this list maps SourceType to an index: type n goes to
                    // lists.get(n - 1) for n from 1 to 7, so SourceType 4 lands in projectModels.
                    // fujianDictionaries is added as the eighth entry only so it is cleared with
                    // the rest.
                    List<List<Dictionary>> lists = new ArrayList<>();
                    lists.add(globalData.projectSources);
                    lists.add(globalData.projectStyles);
                    lists.add(globalData.projectTypes);
                    lists.add(globalData.projectModels);
                    lists.add(globalData.projectStates);
                    lists.add(globalData.projectHomeTypes);
                    lists.add(globalData.projectDecorationTypes);
                    lists.add(globalData.fujianDictionaries);
                    // Every list is emptied first, so a repeated call replaces the entries instead
                    // of appending duplicates.
                    for (List<Dictionary> list : lists) {
                        list.clear();
                    }
                    for (Dictionary dictionary : (ArrayList<Dictionary>) result) {
                        int sourceType = dictionary.getSourceType();
                        // Types 8 and 9, and any type outside 1 to 12, are dropped.
                        if (sourceType >= 1 && sourceType <= 7) {
                            lists.get(sourceType - 1).add(dictionary);
                        } else if (sourceType >= 10 && sourceType <= 12) {
                            globalData.fujianDictionaries.add(dictionary);
                        }
                    }
                }
            });
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private class LoginCallback extends RListenerCallback {
        LoginCallback() {
            // Binds the callback to the outer presenter and asks for the result as a single
            // UserInfo.
            super(LoginPresenter.this, UserInfo.class);
        }

        @Override
        public void success(Object result) {
            userInfo = (UserInfo) result;
            loginActivity.loginOnSuccess();
        }

        @Override
        public void onServiceError(String methodName, int errorCode, String msg) {
            // The flag is lowered before the base handling runs, so it is already false when any
            // error reaches the user.
            isLoging = false;
            super.onServiceError(methodName, errorCode, msg);
        }
    }
}
