/*
 * Upload support calls that read the signed-in user from GlobalData instead of taking a token, so
 * GlobalData's user must be set first. getProjectTempAuthor asks for store credentials, and
 * getCompanyWater asks for one company's watermark. handlePicture names an uploaded file by
 * fileId, fileExt and cosPath, and sends waterInfo as given.
 */
package com.cytenor.anterroom.common.service;

import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.rcommon.RBaseService;
import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * File storage support for uploads: temporary cloud credentials, the company watermark and
 * the processing of an uploaded picture. The signed-in user's token and id go with each call.
 */
public class RWeChatService extends RBaseService {
    private static RWeChatService sInstance;

    /**
     * The instance is created on the first call and shared.
     */
    public static RWeChatService getInstance(){
        if(sInstance == null)
        {
            sInstance = new RWeChatService();
        }
        return sInstance;
    }

    public void getProjectTempAuthor(RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        // No parameters besides the callback are taken, so the credentials asked for depend only
        // on the signed-in user.
        json.put("token", GlobalData.getInstace().user.getToken());
        json.put("userId", GlobalData.getInstace().user.getId());
        execute("getProjectTempAuthor", json, callback);
    }

    public void getCompanyWater(String companyId, RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", GlobalData.getInstace().user.getToken());
        json.put("userId", GlobalData.getInstace().user.getId());
        json.put("companyId", companyId);
        execute("getCompanyWater", json, callback);
    }

    public void handlePicture(String companyId, String projectId, String fileId, String fileExt, String cosPath, JSONObject waterInfo, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", GlobalData.getInstace().user.getToken());
        json.put("userId", GlobalData.getInstace().user.getId());
        json.put("companyId", companyId);
        json.put("projectId", projectId);
        json.put("fileId", fileId);
        json.put("fileExt", fileExt);
        // Only the path and ids are sent, not the picture's bytes, unlike
        // uploadProjectBackgroundImage.
        json.put("cosPath", cosPath);
        json.put("waterInfo", waterInfo);
        execute("handlePicture", json, callback);
    }
}
