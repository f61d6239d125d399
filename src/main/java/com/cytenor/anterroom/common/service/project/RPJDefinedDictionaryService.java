/*
 * Sends one request, getDefinedDictionaryByConditions. A fresh RJsonParams carries the token, user
 * id, company id and conditions string to the inherited execute, and the reply goes to the
 * callback.
 */
package com.cytenor.anterroom.common.service.project;

import com.cytenor.anterroom.rcommon.RBaseService;
import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * The dictionaries a company defines for its projects.
 */
public class RPJDefinedDictionaryService extends RBaseService {
    /**
     * The one shared instance, created lazily by getInstance.
     */
    private static RPJDefinedDictionaryService sInstance;

    public static RPJDefinedDictionaryService getInstance(){
        if(sInstance == null)
        {
            sInstance = new RPJDefinedDictionaryService();
        }
        return sInstance;
    }

    /**
     * The company's own dictionaries that the given SQL conditions select (the presenter hands
     * the signed-in user's token and id first).
     */
    public void getDefinedDictionaryByConditions(String token, String userId, String companyId, String conditions,
                                                 RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        // conditions is a raw string put into the request as is; no escaping or validation happens
        // here, so the caller must build it correctly.
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("companyId", companyId);
        json.put("conditions", conditions);
        execute("getDefinedDictionaryByConditions", json, callback);
    }
}
