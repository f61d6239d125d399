/*
 * Sends the signed-in user's token and id to RGroupService.getGroups. The callback parses the
 * reply into a group list that is never null, replaces GlobalData.groupInfos in place, hands the
 * same list to DbGroupModel.saveAllInfos and then calls onSuccess. Service errors give onError
 * with their message; onFail comes only from a JSONException or UnsupportedEncodingException
 * thrown by the call itself.
 */
package com.cytenor.anterroom.common.model;

import com.cytenor.anterroom.common.data.GroupInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.listener.OnListener;
import com.cytenor.anterroom.common.service.RGroupService;
import com.cytenor.anterroom.rcommon.RServiceCallback;
import com.cytenor.anterroom.rcommon.db.model.DbGroupModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Loads the user's groups, with their members, into GlobalData.groupInfos and keeps them in the
 * local database for use without a network.
 */
public class GetGroupsModelImpl implements GetGroupsModel {
    @Override
    public void getGroups(final OnListener listener) {
        try {
            RGroupService.getInstance().getGroups(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), new RServiceCallback() {
                @Override
                public void onServiceStart() {
                }

                @Override
                public void onServiceSuccess(String methodName, String result) {
                }

                @Override
                public Object[] onAsyncSuccess(int msgFrom, String result) throws JSONException, UnsupportedEncodingException {
                    // A blank reply or a literal null reply yields an empty list, so an empty
                    // reply clears the groups held in memory.
                    ArrayList<GroupInfo> groupInfos = new Gson().fromJson(result, new TypeToken<ArrayList<GroupInfo>>() {}.getType());
                    // onMainSuccess casts the second element back to ArrayList<GroupInfo>.
                    return new Object[]{msgFrom, groupInfos == null ? new ArrayList<GroupInfo>() : groupInfos};
                }

                @Override
                public void onMainSuccess(int msgFrom, Object object) {
                    ArrayList<GroupInfo> groupInfos = (ArrayList<GroupInfo>) object;
                    GlobalData.getInstace().groupInfos.clear();
                    GlobalData.getInstace().groupInfos.addAll(groupInfos);
                    // The save happens before onSuccess, so listeners run after saveAllInfos has
                    // returned.
                    new DbGroupModel().saveAllInfos(groupInfos);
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
