/*
 * Sends three project queries to RCRProjectLibService and turns each JSON reply into an
 * ArrayList<ProjectInfo> for one listener method. All three share one callback factory, which
 * forwards start, error and finish to the listener and parses the reply in onAsyncSuccess;
 * onMainSuccess then casts that result and hands it on. The class keeps no state.
 */
package com.cytenor.anterroom.enterprise.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.service.corporation.RCRProjectLibService;
import com.cytenor.anterroom.enterprise.listener.OnGetProjectOfFlowListener;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three project queries through RCRProjectLibService; each answers a ProjectInfo list.
 */
public class ProjectOfFlowModelImpl implements ProjectOfFlowModel {

    /**
     * A new callback per request, bound to that request's listener; the public methods differ only
     * in which service call they make.
     */
    private RServiceCallback callback(final OnGetProjectOfFlowListener listener) {
        return new RServiceCallback() {
            @Override
            public void onServiceStart() {
                listener.onStart();
            }

            // Kept empty; the reply is taken in onAsyncSuccess instead.
            @Override
            public void onServiceSuccess(String methodName, String result) throws JSONException, UnsupportedEncodingException {
            }

            @Override
            public Object[] onAsyncSuccess(int msgFrom, String result) throws JSONException, UnsupportedEncodingException {
                // Gson returns null for a JSON null body, and this list is passed on unchanged, so
                // the listener may receive null rather than an empty list.
                ArrayList<ProjectInfo> projectInfos = new Gson().fromJson(result, new TypeToken<ArrayList<ProjectInfo>>() {
                }.getType());
                // Returns msgFrom with the list; onMainSuccess casts its object back to
                // ArrayList<ProjectInfo>, so the two must keep the same type.
                return new Object[]{msgFrom, projectInfos};
            }

            @Override
            public void onMainSuccess(int msgFrom, Object object) {
                listener.onGetProjectOfFlowListener((ArrayList<ProjectInfo>) object);
            }

            @Override
            public void onServiceError(String methodName, int errorCode, String msg) {
                listener.onError(msg);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
    }

    @Override
    public void getProjectOfFlow(String token, String userId, String companyId, JSONObject conditions, OnGetProjectOfFlowListener listener) {
        try {
            RCRProjectLibService.getInstance().getProjectOfFlow(token, userId, companyId, conditions, callback(listener));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getProjectsByConditions(String token, String userId, String companyId, JSONObject conditions, OnGetProjectOfFlowListener listener) {
        try {
            RCRProjectLibService.getInstance().getProjectsByConditions(token, userId, companyId, conditions, callback(listener));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getProjectLibChangeInfo(String token, String userId, String projectId, OnGetProjectOfFlowListener listener) {
        try {
            RCRProjectLibService.getInstance().getProjectLibChangeInfo(token, userId, projectId, callback(listener));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
