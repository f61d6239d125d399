/*
 * Looks up peer profiles through the user service and reports them to an OnGetPeerListener. One
 * method filters users by TX user id and hands the listener the first UserInfo that Gson parses
 * from the reply. The other asks for several peers at once, splits the returned JSON array by
 * PeerType into departments and users, appends both to caches on the object returned by
 * getInstace(), then signals the listener. In both, the service callback's async step turns the
 * reply into an Object array, and the main step acts on that array's value.
 */
package com.cytenor.anterroom.communicate.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytenor.anterroom.common.data.PeerPersonInfo;
import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.data.company.DepartmentInfo;
import com.cytenor.anterroom.common.service.RUserService;
import com.cytenor.anterroom.communicate.listener.OnGetPeerListener;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.cytenor.anterroom.common.global.GlobalData.getInstace;

public class PeerModelImpl implements PeerModel {
    @Override
    public void getPeerInfoByTXId(String accessToken, String userId, String TXId, final OnGetPeerListener onGetPeerListener) {
        // The id is written as an SQL string literal: a quote in it is doubled.
        String condition = "u.TXUserId = '" + TXId.replace("'", "''")
                + "'";
        // The condition is a single equality on the TX user id; for TXId ab'c it reads u.TXUserId
        // = 'ab''c'.
        try {
            RUserService.getInstance().getUserInfoByConditions(accessToken,
                    userId, condition, new RServiceCallback() {
                        @Override
                        public void onServiceStart() {
                            // The listener sees onStart here and onFinish below, so a caller can
                            // bracket the request, for example to show progress.
                            onGetPeerListener.onStart();
                        }

                        @Override
                        public void onServiceSuccess(String serviceMethod, String jsonString) throws JSONException, UnsupportedEncodingException {
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic type
                            // ArrayList<UserInfo>, which erasure would otherwise lose, so Gson
                            // builds UserInfo elements.
                            Type type = new TypeToken<ArrayList<UserInfo>>() {
                            }.getType();
                            ArrayList<UserInfo> userInfos = gson.fromJson(jsonString,
                                    type);
                            // The null check covers a reply that Gson maps to no list; an empty
                            // list also produces no call, so the listener gets no success for a
                            // missing peer.
                            if(userInfos != null){
                                if (userInfos.size() > 0) {
                                    onGetPeerListener.onSuccess(userInfos.get(0));
                                }
                            }
                        }

                        @Override
                        public Object[] onAsyncSuccess(int reqCode, String response) throws JSONException, UnsupportedEncodingException {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<UserInfo>>() {
                            }.getType();
                            ArrayList<UserInfo> userInfos = gson.fromJson(response,
                                    type);
                            if(userInfos != null){
                                if (userInfos.size() > 0) {
                                    // Only the first matching user is kept; the request code is
                                    // paired with it.
                                    return new Object[]{reqCode ,userInfos.get(0)};
                                }
                            }
                            // With no match the value is an empty string, which onMainSuccess
                            // ignores because it only forwards a UserInfo.
                            return new Object[]{reqCode ,""};
                        }

                        @Override
                        public void onMainSuccess(int statusCode, Object response) {
                            if (response instanceof UserInfo){
                                onGetPeerListener.onSuccess((UserInfo) response);
                            }
                        }

                        @Override
                        public void onServiceError(String serviceMethod, int reqCode, String errMsg) {
                            onGetPeerListener.onError(errMsg);
                        }

                        @Override
                        public void onFinish() {
                            onGetPeerListener.onFinish();
                        }
                    });
        } catch (JSONException e) {
            // A JSONException or UnsupportedEncodingException thrown by the service call itself is
            // reported through onError, and its message becomes the error text.
            onGetPeerListener.onError(e.getMessage());
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            onGetPeerListener.onError(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void getPeerInfoByTXIds(String TXIds, final OnGetPeerListener onGetPeerListener) {
        try {
            // The token and user id come from the global user, not from parameters as in
            // getPeerInfoByTXIds's sibling method.
            RUserService.getInstance().getPeerInfoByTXIds(getInstace().user.getToken(),getInstace().user.getId(),
                    TXIds, new RServiceCallback() {
                        // Start, plain success and finish do nothing here, so this listener only
                        // ever receives onGetPeerGroupSuccess or onError.
                        @Override
                        public void onServiceStart() {

                        }

                        @Override
                        public void onServiceSuccess(String serviceMethod, String jsonString) throws JSONException, UnsupportedEncodingException {
                        }

                        @Override
                        public Object[] onAsyncSuccess(int reqCode, String response) throws JSONException, UnsupportedEncodingException {
                            // The raw reply is passed through unparsed; all splitting happens in
                            // onMainSuccess.
                            return new Object[]{reqCode ,response};
                        }

                        @Override
                        public void onMainSuccess(int reqCode, Object response) {
                            // The cast holds because onAsyncSuccess above supplies the reply
                            // string.
                            String result = (String) response;
                            JSONArray jsonArrayDepartMent = new JSONArray();
                            JSONArray jsonArrayUser = new JSONArray();
                            try {
                                // If parsing fails, the exception is only printed and both arrays
                                // stay as filled so far, so the caching steps below still run.
                                JSONArray jsonArray = new JSONArray(result);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                                    // Entries without PeerType, or with a type other than 6 or 1,
                                    // are skipped.
                                    if(jsonObject.has("PeerType")){
                                        // PeerType 6 is a department, 1 is a user
                                        if (jsonObject.optInt("PeerType") == 6) {
                                            jsonArrayDepartMent.put(jsonObject);
                                        }
                                        if (jsonObject.optInt("PeerType") == 1) {
                                            jsonArrayUser.put(jsonObject);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if(jsonArrayDepartMent.length() > 0){
                                Gson gson = new Gson();
                                // Gson maps each department JSON object onto DepartmentInfo fields
                                // by name.
                                ArrayList<DepartmentInfo> departments = gson.fromJson(jsonArrayDepartMent.toString(), new TypeToken<ArrayList<DepartmentInfo>>() {
                                }.getType());
                                for(DepartmentInfo departmentInfo:departments){
                                    // Each department's TX id is also stored as its TX group id,
                                    // so both fields hold the same value.
                                    departmentInfo.setTXGroupId(departmentInfo.getTXId());
                                }
                                // Departments are appended to a cache shared through getInstace(),
                                // so other code reading that cache sees them after this call.
                                getInstace().cacheDepartmentInfos.addAll(departments);
                            }

                            if(jsonArrayUser.length() > 0){
                                Gson gson = new Gson();
                                ArrayList<PeerPersonInfo> peerPersonInfos = gson.fromJson(jsonArrayUser.toString(), new TypeToken<ArrayList<PeerPersonInfo>>() {
                                }.getType());
                                // Only four fields are carried over from each PeerPersonInfo: its
                                // TX id becomes TXUserId and its name becomes NickName, while face
                                // image and id keep their meaning; every other UserInfo field
                                // stays at its default.
                                ArrayList<UserInfo> userInfos = new ArrayList<>();
                                for(PeerPersonInfo peerPersonInfo:peerPersonInfos){
                                    UserInfo userInfo = new UserInfo();
                                    userInfo.setTXUserId(peerPersonInfo.getTXId());
                                    userInfo.setNickName(peerPersonInfo.getName());
                                    userInfo.setFaceImage(peerPersonInfo.getFaceImage());
                                    userInfo.setId(peerPersonInfo.getId());
                                    userInfos.add(userInfo);
                                }
                                getInstace().cacheUserInfos.addAll(userInfos);
                            }
                            // Success is signalled after both caches are updated, even when no
                            // entry matched or the parse failed.
                            onGetPeerListener.onGetPeerGroupSuccess();
                        }

                        @Override
                        public void onServiceError(String serviceMethod, int reqCode, String errMsg) {
                            // Service errors reach the listener with the service's message.
                            onGetPeerListener.onError(errMsg);
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        } catch (JSONException e) {
            // Unlike the single-id lookup, exceptions thrown by the call are only printed here,
            // and the listener is not told.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
