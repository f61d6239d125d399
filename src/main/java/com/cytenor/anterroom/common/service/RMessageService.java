package com.cytenor.anterroom.common.service;

import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.rcommon.RBaseService;
import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * Messages the backend sends to the members of a project.
 */
public class RMessageService extends RBaseService {
    private static RMessageService sInstance;

    public static RMessageService getInstance(){
        if(sInstance == null)
        {
            sInstance = new RMessageService();
        }
        return sInstance;
    }

    /**
     * Tells the backend that the project changed, so that its members are told. Nothing waits for
     * the answer.
     */
    public void updateSingleProject(String projectId) {
        RJsonParams json = new RJsonParams();
        json.put("token", GlobalData.getInstace().user.getToken());
        json.put("userId", GlobalData.getInstace().user.getId());
        json.put("projectId", projectId);
        try {
            execute("updateSingleProject", json, new RServiceCallback() {
                @Override
                public void onServiceStart() {
                }

                @Override
                public void onServiceSuccess(String methodName, String result) {
                }

                @Override
                public Object[] onAsyncSuccess(int msgFrom, String result) {
                    return new Object[]{msgFrom, result};
                }

                @Override
                public void onMainSuccess(int msgFrom, Object object) {
                }

                @Override
                public void onServiceError(String methodName, int errorCode, String msg) {
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * A company's messages; conditions is an object of column values they must have.
     */
    public void getMessageInfo(String token, String userId, String companyId, JSONObject conditions,
                               RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("companyId", companyId);
        json.put("conditions", conditions);
        execute("getMessageInfo", json, callback);
    }
}
