/*
 * Builds requests for a company's process notifications: fetching the message log by keyword,
 * counting messages by class type, marking one message read, and asking for the default receivers
 * of processes. Each method fills a fresh RJsonParams with its keys and hands it to the inherited
 * execute, using the method's own name as the call name, and the reply goes to the given callback.
 * Three methods read both the token and the id of the signed-in user from GlobalData.
 * getDefaultNotifyInfo takes the token from the caller but still reads the id there, so
 * GlobalData's user must be set before any of these methods runs.
 */
package com.cytenor.anterroom.common.service.corporation;

import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * Notification messages of a company's processes. The signed-in user's token and id go
 * with each call.
 */
public class RCRProcessService extends RCompanyRootService {
    /**
     * The one shared instance, created by the first getInstance call and never reset in this
     * class.
     */
    private static RCRProcessService sInstance;

    public static RCRProcessService getInstance(){
        if(sInstance == null)
        {
            sInstance = new RCRProcessService();
        }
        return sInstance;
    }

    /**
     * The keys are sent under exactly these names, so renaming one changes the request the server
     * receives.
     */
    public void getNotifyMessageLog(String companyId, String memberId, String keyword, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", GlobalData.getInstace().user.getToken());
        json.put("userId", GlobalData.getInstace().user.getId());
        json.put("companyId", companyId);
        json.put("memberId", memberId);
        json.put("keyword", keyword);
        execute("getNotifyMessageLog", json, callback);
    }

    /**
     * The default receivers of the given processes (wfIds) among the given members.
     */
    public void getDefaultNotifyInfo(String token, String companyId, JSONObject wfIds, JSONObject memberIds, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        // The token is the caller's, while the user id is always the signed-in user's from
        // GlobalData.
        json.put("userId", GlobalData.getInstace().user.getId());
        json.put("companyId", companyId);
        json.put("wfIds", wfIds);
        json.put("memberIds", memberIds);
        execute("getDefaultNotifyInfo", json, callback);
    }

    /**
     * Uses the same credential keys as the log fetch, drops keyword and adds classType, which is
     * sent as a string without parsing.
     */
    public void getNotifyMessageLogCount(String memberId, String companyId, String classType, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", GlobalData.getInstace().user.getToken());
        json.put("userId", GlobalData.getInstace().user.getId());
        json.put("memberId", memberId);
        json.put("companyId", companyId);
        json.put("classType", classType);
        execute("getNotifyMessageLogCount", json, callback);
    }

    /**
     * Marks the single message notifyMessageId read for the given member in the given company.
     */
    public void setNotifyMessageLogRead(String companyId, String memberId, String notifyMessageId, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", GlobalData.getInstace().user.getToken());
        json.put("userId", GlobalData.getInstace().user.getId());
        json.put("companyId", companyId);
        json.put("memberId", memberId);
        json.put("notifyMessageId", notifyMessageId);
        execute("setNotifyMessageLogRead", json, callback);
    }
}
