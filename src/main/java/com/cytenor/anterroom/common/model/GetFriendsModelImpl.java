/*
 * Sends the signed-in user's token and id to RUserService.getFriends. The anonymous callback
 * parses the reply into a list that is never null, replaces GlobalData.friendInfos in place and
 * writes the same list as JSON to preferences, then calls onSuccess. Service errors reach onError
 * with their message; onFail fires only when the call itself throws JSONException or
 * UnsupportedEncodingException.
 */
package com.cytenor.anterroom.common.model;

import com.cytenor.anterroom.common.data.FriendInfo;
import com.cytenor.anterroom.common.global.ConstantDataBase;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.listener.OnListener;
import com.cytenor.anterroom.common.service.RUserService;
import com.cytenor.anterroom.common.util.SharedPreferencesHelper;
import com.cytenor.anterroom.rcommon.RServiceCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Loads the friends from the backend into GlobalData.friendInfos and keeps them in the
 * "local_friends" preference for use without a network.
 */
public class GetFriendsModelImpl implements GetFriendsModel {
    @Override
    public void getFriends(final OnListener listener) {
        try {
            RUserService.getInstance().getFriends(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), new RServiceCallback() {
                @Override
                public void onServiceStart() {
                }

                @Override
                public void onServiceSuccess(String methodName, String result) {
                }

                @Override
                public Object[] onAsyncSuccess(int msgFrom, String result) throws JSONException, UnsupportedEncodingException {
                    // A blank reply or a literal null reply parses to null and becomes an empty
                    // list, so both the friend list and its stored copy are emptied.
                    ArrayList<FriendInfo> friendInfos = new Gson().fromJson(result, new TypeToken<ArrayList<FriendInfo>>() {}.getType());
                    // onMainSuccess casts the object back to ArrayList<FriendInfo>, so that list
                    // must stay the second element.
                    return new Object[]{msgFrom, friendInfos == null ? new ArrayList<FriendInfo>() : friendInfos};
                }

                @Override
                public void onMainSuccess(int msgFrom, Object object) {
                    ArrayList<FriendInfo> friendInfos = (ArrayList<FriendInfo>) object;
                    // Clearing and then calling addAll keeps the shared list object that other
                    // holders reference.
                    GlobalData.getInstace().friendInfos.clear();
                    GlobalData.getInstace().friendInfos.addAll(friendInfos);
                    SharedPreferencesHelper.getInstance().saveData(ConstantDataBase.LOCAL_FRIENDS, new Gson().toJson(friendInfos));
                    listener.onSuccess();
                }

                @Override
                public void onServiceError(String methodName, int errorCode, String msg) {
                    listener.onError(msg);
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (JSONException | UnsupportedEncodingException e) {
            listener.onFail();
        }
    }
}
