/*
 * A single call that asks the backend to prepare downloads of cloud files. prepareDownloadFileList
 * sends the token, the user id and an entity object through the inherited execute, and the signed
 * addresses come back to the callback.
 */
package com.cytenor.anterroom.common.service;

import com.cytenor.anterroom.rcommon.RBaseService;
import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cloud storage of the user's files.
 */
public class RStorageService extends RBaseService {
    private static RStorageService sInstance;

    /**
     * The instance is made on the first call and shared.
     */
    public static RStorageService getInstance(){
        if(sInstance == null)
        {
            sInstance = new RStorageService();
        }
        return sInstance;
    }

    /**
     * Signed download addresses of the files in entity ({"EntityName":"RCloudFile","Rows":[{Id,RootType}]}):
     * the reply gives each file's Id, FilePath and Sign.
     */
    public void prepareDownloadFileList(String token, String userId, JSONObject entity, RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        // entity is the caller's JSONObject, not built here, so the caller must follow its shape.
        json.put("entity", entity);
        execute("prepareDownloadFileList", json, callback);
    }
}
