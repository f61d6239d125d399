/*
 * Runs two requests and reports both through OnGetPermissionGroupMembersListener. The
 * function-permission query goes to the RUserAppService singleton, and its reply is parsed into
 * members for onGetPermissionGroupMembers. The assigner change goes to the RProjectService
 * singleton, and only its success is reported, through onSuccess. Each request builds its own
 * RServiceCallback that forwards start, error and finish straight to the listener.
 */
package com.cytenor.anterroom.enterprise.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.service.RProjectService;
import com.cytenor.anterroom.common.service.userapp.RUserAppService;
import com.cytenor.anterroom.enterprise.listener.OnGetPermissionGroupMembersListener;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * The permission queries through RUserAppService and the assignment through RProjectService.
 */
public class PermissionQueryModelImpl implements PermissionQueryModel {
    @Override
    public void getGroupMemberFunctionsPermission(String token, String userId, String appCode, String workGroupId, String functionCondition,
                                                  final OnGetPermissionGroupMembersListener listener) {
        try {
            // appCode, workGroupId and functionCondition are passed unchanged, so the service
            // decides which members qualify.
            RUserAppService.getInstance().getGroupMemberFunctionsPermission(token, userId, appCode, workGroupId, functionCondition, new RServiceCallback() {
                @Override
                public void onServiceStart() {
                    listener.onStart();
                }

                @Override
                public void onServiceSuccess(String methodName, String result) throws JSONException, UnsupportedEncodingException {
                }

                @Override
                public Object[] onAsyncSuccess(int msgFrom, String result) throws JSONException, UnsupportedEncodingException {
                    // The reply must be a JSON array of member objects. The TypeToken keeps the
                    // element type, so Gson builds MemberInfo objects rather than generic maps.
                    ArrayList<MemberInfo> memberInfos = new Gson().fromJson(result, new TypeToken<ArrayList<MemberInfo>>() {
                    }.getType());
                    return new Object[]{msgFrom, memberInfos};
                }

                @Override
                public void onMainSuccess(int msgFrom, Object object) {
                    // This cast relies on the type built in onAsyncSuccess, so changing the parsed
                    // type means changing both places.
                    listener.onGetPermissionGroupMembers((ArrayList<MemberInfo>) object);
                }

                @Override
                public void onServiceError(String methodName, int errorCode, String msg) {
                    // Only the message is forwarded; errorCode is dropped.
                    listener.onError(msg);
                }

                @Override
                public void onFinish() {
                    listener.onFinish();
                }
            });
        } catch (UnsupportedEncodingException e) {
            // On UnsupportedEncodingException the stack trace is printed and this method makes no
            // listener call.
            e.printStackTrace();
        }
    }

    @Override
    public void modifyProjectBusinessAssigner(String token, String userId, String projectId, String assignerId,
                                              final OnGetPermissionGroupMembersListener listener) {
        try {
            // Reuses the member listener for an update: no member list is produced, and success
            // arrives through onSuccess.
            RProjectService.getInstance().modifyProjectBusinessAssigner(token, userId, projectId, assignerId, new RServiceCallback() {
                @Override
                public void onServiceStart() {
                    listener.onStart();
                }

                @Override
                public void onServiceSuccess(String methodName, String result) throws JSONException, UnsupportedEncodingException {
                }

                @Override
                public Object[] onAsyncSuccess(int msgFrom, String result) throws JSONException, UnsupportedEncodingException {
                    // The reply text only fills the returned array; onMainSuccess does not read
                    // it.
                    return new Object[]{msgFrom, result};
                }

                @Override
                public void onMainSuccess(int msgFrom, Object object) {
                    listener.onSuccess();
                }

                @Override
                public void onServiceError(String methodName, int errorCode, String msg) {
                    listener.onError(msg);
                }

                @Override
                public void onFinish() {
                    listener.onFinish();
                }
            });
        } catch (UnsupportedEncodingException e) {
            // Handled the same way as in the query: the stack trace is printed and no listener
            // call is made.
            e.printStackTrace();
        }
    }
}
