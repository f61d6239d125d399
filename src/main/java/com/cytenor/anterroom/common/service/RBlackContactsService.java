/*
 * Client calls for the signed-in user's blacklist. Each method packs the token, the user id and
 * its own fields into an RJsonParams and passes them, with the backend method's name, to the
 * inherited execute, which reports the outcome to the callback. Nothing is kept here except the
 * shared instance.
 */
package com.cytenor.anterroom.common.service;

import com.cytenor.anterroom.rcommon.RBaseService;
import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's blacklist.
 */
public class RBlackContactsService extends RBaseService {
    private static RBlackContactsService sInstance;

    /**
     * The instance is created on the first call and shared by every later caller.
     */
    public static RBlackContactsService getInstance(){
        if(sInstance == null)
        {
            sInstance = new RBlackContactsService();
        }
        return sInstance;
    }

    public void addBlackContact(String token, String userId, JSONObject rows, RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("rows", rows);
        execute("addBlackContact", json, callback);
    }

    public void removeBlackContact(String token, String userId, String relationId, RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("relationId", relationId);
        execute("removeBlackContact", json, callback);
    }
}
