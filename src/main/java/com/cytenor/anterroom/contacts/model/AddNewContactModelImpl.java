/*
 * Runs three searches (users, companies and projects) for the add-contact screen and passes the
 * outcome to a SearchNewContactListener. Each method reads the session Token and Id from
 * UserProfileManager, with empty strings as defaults, and sends them with the caller's conditions
 * to a service singleton along with an RServiceCallback. That callback turns the service's start,
 * error and finish events into onSearchStart, onError and onSearchFinish. On success it parses the
 * JSON reply into a list with Gson. There are two success routes: onServiceSuccess parses and
 * notifies the listener at once, while onAsyncSuccess only parses and onMainSuccess notifies the
 * listener.
 */
package com.cytenor.anterroom.contacts.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.global.UserProfileManager;
import com.cytenor.anterroom.common.service.RCompanyService;
import com.cytenor.anterroom.common.service.RProjectService;
import com.cytenor.anterroom.common.service.RUserService;
import com.cytenor.anterroom.contacts.Listener.SearchNewContactListener;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;

public class AddNewContactModelImpl implements AddNewContactModel {

    @Override
    public void getUserInfoByConditions(String conditions, final SearchNewContactListener listener) {
        try {
            // Token and Id fall back to "" when the profile holds no value. The casts expect
            // stored values to be Strings, so a stored value of any other type would throw
            // ClassCastException here.
            RUserService.getInstance().getUserInfoByConditions((String) UserProfileManager.getInstance().getData("Token", ""),
                    (String) UserProfileManager.getInstance().getData("Id", ""), conditions, new RServiceCallback() {
                        @Override
                        public void onServiceStart() {
                            listener.onSearchStart();
                        }

                        @Override
                        public void onServiceSuccess(String methodName, String result) throws JSONException, UnsupportedEncodingException {
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic element type at
                            // runtime, so Gson builds UserInfo objects instead of generic maps.
                            Type type = new TypeToken<ArrayList<UserInfo>>() {}.getType();
                            ArrayList<UserInfo> userInfos = gson.fromJson(result, type);

                            // On both success routes the listener receives onSuccess first and
                            // then onSearchSuccess with the parsed list.
                            listener.onSuccess();
                            listener.onSearchSuccess(userInfos);
                        }

                        @Override
                        public Object[] onAsyncSuccess(int msgFrom, String result) throws JSONException, UnsupportedEncodingException {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<UserInfo>>() {}.getType();
                            ArrayList<UserInfo> userInfos = gson.fromJson(result, type);

                            // This step only parses and packs msgFrom with the list. No listener
                            // call is made here; the listener is notified from onServiceSuccess or
                            // onMainSuccess.
                            return new Object[]{msgFrom, userInfos};
                        }

                        @Override
                        public void onMainSuccess(int msgFrom, Object object) {
                            listener.onSuccess();
                            // The raw ArrayList cast is unchecked, and an object that is not a
                            // list would throw ClassCastException here.
                            listener.onSearchSuccess((ArrayList)object);
                        }

                        @Override
                        public void onServiceError(String methodName, int errorCode, String msg) {
                            listener.onError(msg);
                        }

                        @Override
                        public void onFinish() {
                            listener.onSearchFinish();
                        }
                    });
        } catch (JSONException e) {
            // A JSONException or UnsupportedEncodingException thrown while starting the request is
            // only printed, and in that case this method itself sends the listener nothing.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCompaniesByConditions(String conditions, final SearchNewContactListener listener) {
        try {
            RCompanyService.getInstance().getCompaniesByConditions((String) UserProfileManager.getInstance().getData("Token", ""),
                    (String) UserProfileManager.getInstance().getData("Id", ""), conditions, new RServiceCallback() {
                        @Override
                        public void onServiceStart() {
                            listener.onSearchStart();
                        }

                        @Override
                        public void onServiceSuccess(String methodName, String result) throws JSONException, UnsupportedEncodingException {
                            Gson gson = new Gson();
                            // Company results are parsed into the same UserInfo list type that the
                            // user search uses, so the listener receives UserInfo objects here
                            // too.
                            Type type = new TypeToken<ArrayList<UserInfo>>() {}.getType();
                            ArrayList<UserInfo> userInfos = gson.fromJson(result, type);

                            listener.onSuccess();
                            listener.onSearchSuccess(userInfos);
                        }

                        @Override
                        public Object[] onAsyncSuccess(int msgFrom, String result) throws JSONException, UnsupportedEncodingException {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<UserInfo>>() {}.getType();
                            ArrayList<UserInfo> userInfos = gson.fromJson(result, type);

                            return new Object[]{msgFrom, userInfos};
                        }

                        @Override
                        public void onMainSuccess(int msgFrom, Object object) {
                            listener.onSuccess();
                            listener.onSearchSuccess((ArrayList)object);
                        }

                        @Override
                        public void onServiceError(String methodName, int errorCode, String msg) {
                            listener.onError(msg);
                        }

                        @Override
                        public void onFinish() {
                            listener.onSearchFinish();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getProjectsByConditions(String conditions, final SearchNewContactListener listener) {
        try {
            RProjectService.getInstance().getProjectsByConditions((String) UserProfileManager.getInstance().getData("Token", ""),
                    (String) UserProfileManager.getInstance().getData("Id", ""), conditions, new RServiceCallback() {
                        @Override
                        public void onServiceStart() {
                            listener.onSearchStart();
                        }

                        @Override
                        public void onServiceSuccess(String methodName, String result) throws JSONException, UnsupportedEncodingException {
                            Gson gson = new Gson();
                            // Project results use ProjectInfo as the element type. The userInfos
                            // variable name is reused from the other two searches.
                            Type type = new TypeToken<ArrayList<ProjectInfo>>() {}.getType();
                            ArrayList<ProjectInfo> userInfos = gson.fromJson(result, type);

                            listener.onSuccess();
                            listener.onSearchSuccess(userInfos);
                        }

                        @Override
                        public Object[] onAsyncSuccess(int msgFrom, String result) throws JSONException, UnsupportedEncodingException {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<ProjectInfo>>() {}.getType();
                            ArrayList<ProjectInfo> userInfos = gson.fromJson(result, type);

                            return new Object[]{msgFrom, userInfos};
                        }

                        @Override
                        public void onMainSuccess(int msgFrom, Object object) {
                            listener.onSuccess();
                            listener.onSearchSuccess((ArrayList)object);
                        }

                        @Override
                        public void onServiceError(String methodName, int errorCode, String msg) {
                            listener.onError(msg);
                        }

                        @Override
                        public void onFinish() {
                            listener.onSearchFinish();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
