/*
 * Opens chat groups through the backend for the signed-in user. createGroup takes the token and id
 * from GlobalData's user, turns the account list into a JSON array and calls the inherited
 * execute. An encoding failure is turned into callback calls, so callers never receive an
 * exception.
 */
package com.cytenor.anterroom.common.service;

import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.rcommon.RBaseService;
import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Chat (IM) groups that the backend opens for the app's groups.
 */
public class RTIMService extends RBaseService {
    private static RTIMService sInstance;

    /**
     * The instance is created on the first call, then shared.
     */
    public static RTIMService getInstance(){
        if(sInstance == null)
        {
            sInstance = new RTIMService();
        }
        return sInstance;
    }

    /**
     * Opens a chat group named groupName with the given chat accounts (TX user ids) as members.
     * The reply is the new group's chat id.
     */
    public void createGroup(ArrayList<String> accounts, String groupName, RServiceCallback callback) {
        RJsonParams json = new RJsonParams();
        json.put("token", GlobalData.getInstace().user.getToken());
        json.put("userId", GlobalData.getInstace().user.getId());
        json.put("accounts", new JSONArray(accounts));
        json.put("groupName", groupName);
        try {
            execute("createGroup", json, callback);
        } catch (UnsupportedEncodingException e) {
            // The error uses code -1 and is followed by onFinish, so the caller still hears an end
            // even when sending never started.
            callback.onServiceError("createGroup", -1, e.getMessage());
            callback.onFinish();
        }
    }
}
