/*
 * Fetches notification message logs, default notify settings, a log count and a read-flag update
 * through the process service singleton, adapting each service callback to the caller's listener.
 * Every method builds an anonymous RServiceCallback whose onAsyncSuccess returns an array of
 * status code and payload, and the cast in onMainSuccess matches the payload placed second in that
 * array, so the two overrides must change together. Methods differ in which lifecycle events reach
 * the listener: some forward onStart and onFinish, others forward only results and error codes.
 * The class holds no state, so calls are independent of each other.
 */
package com.cytenor.anterroom.enterprise.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytenor.anterroom.common.data.company.NotifyInfo;
import com.cytenor.anterroom.common.data.company.NotifyMessageLogInfo;
import com.cytenor.anterroom.common.service.corporation.RCRProcessService;
import com.cytenor.anterroom.contacts.Listener.BaseListener;
import com.cytenor.anterroom.enterprise.listener.GetDefaultNotifyInfoListener;
import com.cytenor.anterroom.enterprise.listener.GetNotifyMessageLogCountListener;
import com.cytenor.anterroom.enterprise.listener.GetNotifyMessageLogListener;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNotifyMessageLogModelImpl implements GetNotifyMessageLogModel {
    /**
     * Requests the log list filtered by company, member and keyword and delivers it as a list of
     * NotifyMessageLogInfo; onStart and onFinish are both forwarded.
     */
    @Override
    public void getNotifyMessageLog(String companyId, String memberId, String keyword, final GetNotifyMessageLogListener listener) {
        try {
            RCRProcessService.getInstance().getNotifyMessageLog(companyId, memberId, keyword, new RServiceCallback() {
                @Override
                public void onServiceStart() {
                    listener.onStart();
                }

                @Override
                public void onServiceSuccess(String result, String tag) throws JSONException, UnsupportedEncodingException {

                }

                // Passes the raw response string through unchanged, so JSON mapping happens later
                // in onMainSuccess.
                @Override
                public Object[] onAsyncSuccess(int code, String result) throws JSONException, UnsupportedEncodingException {
                    return new Object[]{code, result};
                }

                @Override
                public void onMainSuccess(int code, Object objects) {
                    // A null body makes Gson return null, so the listener can receive a null list
                    // rather than an empty one; malformed JSON raises Gson's unchecked
                    // JsonSyntaxException from this method.
                    Gson gson = new Gson();
                    Type listType = new TypeToken<ArrayList<NotifyMessageLogInfo>>() {}.getType();
                    List<NotifyMessageLogInfo> notifyMessageLogInfos = gson.fromJson((String) objects,listType);
                    listener.getNotifyMessageLogSuccess(notifyMessageLogInfos);

                }

                @Override
                public void onServiceError(String errorMsg, int type, String errorCode) {
                    // The error code is reported before onFail, so a listener reacting to both
                    // sees the code first; only the code is passed on.
                    listener.onError(errorCode);
                    listener.onFail();
                }

                @Override
                public void onFinish() {
                    listener.onFinish();

                }
            });
        } catch (UnsupportedEncodingException e) {
            // A thrown encoding error is only printed; nothing here notifies the listener, so it
            // may never get onFinish.
            e.printStackTrace();
        }
    }
    /**
     * Looks up default notify info for the given workflow and member id objects; only a non-empty
     * result reaches the success callback.
     */
    @Override
    public void getDefaultNotifyInfo(String token, String companyId, JSONObject wfIds, JSONObject memberIds,final GetDefaultNotifyInfoListener listener){
        try {
            RCRProcessService.getInstance().getDefaultNotifyInfo(token, companyId, wfIds, memberIds, new RServiceCallback() {
                @Override
                public void onServiceStart() {
                    listener.onStart();
                }

                @Override
                public void onServiceSuccess(String result, String tag) throws JSONException, UnsupportedEncodingException {

                }

                @Override
                public Object[] onAsyncSuccess(int code, String result) throws JSONException, UnsupportedEncodingException {
                    // The response must be an object holding a Rows array, and a missing or
                    // non-array Rows throws JSONException; the array is turned back into text so
                    // Gson can map it to NotifyInfo.
                    JSONObject jsonObject = new JSONObject(result);
                    String rows = jsonObject.getJSONArray("Rows").toString();
                    Gson gson = new Gson();
                    ArrayList<NotifyInfo> notifyInfos= gson.fromJson(rows,new TypeToken<ArrayList<NotifyInfo>>(){}.getType());
                    return new Object[]{code,notifyInfos};
                }

                @Override
                public void onMainSuccess(int code, Object objects) {
                    ArrayList<NotifyInfo> notifyInfos = (ArrayList<NotifyInfo>)objects;
                    // An empty Rows list skips the success callback, so the listener sees only
                    // onStart and onFinish and must not wait for a result; with Rows of three
                    // items, getDefaultNotifyInfoSuccess gets a list of size 3.
                    if (notifyInfos.size()>0){
                        listener.getDefaultNotifyInfoSuccess(notifyInfos);
                    }
                }

                @Override
                public void onServiceError(String errorMsg, int type, String errorCode) {
                    // Unlike getNotifyMessageLog, errors here report only the code, with no onFail
                    // call.
                    listener.onError(errorCode);
                }

                @Override
                public void onFinish() {
                    listener.onFinish();

                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a log count for the member and class type; onStart and onFinish are not forwarded,
     * so the listener sees only the count or an error code.
     */
    @Override
    public void getNotifyMessageLogCount(String memberId, String companyId, String classType, final GetNotifyMessageLogCountListener listener) {
        try {
            RCRProcessService.getInstance().getNotifyMessageLogCount(memberId, companyId, classType, new RServiceCallback() {
                @Override
                public void onServiceStart() {

                }

                @Override
                public void onServiceSuccess(String result, String tag) throws JSONException, UnsupportedEncodingException {

                }

                @Override
                public Object[] onAsyncSuccess(int code, String result) throws JSONException, UnsupportedEncodingException {
                    return new Object[]{code,result};
                }

                @Override
                public void onMainSuccess(int code, Object objects) {
                    // The body must be a plain decimal integer: "7" yields 7, while "", "7.0", a
                    // null body or a value above Integer.MAX_VALUE makes parseInt throw
                    // NumberFormatException.
                    listener.onGetNotifyMessageLogCountListener(Integer.parseInt((String)objects));
                }

                @Override
                public void onServiceError(String errorMsg, int type, String errorCode) {
                    listener.onError(errorCode);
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
     * Marks one notify message as read for the member; success produces no listener callback and
     * start and finish are ignored, so only an error code ever reaches the BaseListener.
     */
    @Override
    public void setNotifyMessageLogRead(String companyId,String memberId,String  notifyMessageId,final BaseListener listener) {
        try {
            RCRProcessService.getInstance().setNotifyMessageLogRead(companyId, memberId,notifyMessageId, new RServiceCallback() {
                @Override
                public void onServiceStart() {

                }

                @Override
                public void onServiceSuccess(String result, String tag) throws JSONException, UnsupportedEncodingException {

                }

                @Override
                public Object[] onAsyncSuccess(int code, String result) throws JSONException, UnsupportedEncodingException {
                    return new Object[]{code,result};
                }

                @Override
                public void onMainSuccess(int code, Object objects) {

                }

                @Override
                public void onServiceError(String errorMsg, int type, String errorCode) {
                    listener.onError(errorCode);
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
