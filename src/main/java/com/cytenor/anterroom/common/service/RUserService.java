/*
 * Client calls for users and sign-in. Most methods send a signed-in user's token and id along with
 * their own fields. loginByAccount and loginByPhone send no user id, and the area code and
 * dictionary lookups send only their conditions, so those calls need no signed-in user on this
 * side. Each method packs RJsonParams and hands them, with the backend method name, to the
 * inherited execute.
 */
package com.cytenor.anterroom.common.service;

import com.cytenor.anterroom.rcommon.RBaseService;
import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * Users: search by conditions, chat peers by TX id, and the signed-in user's friends and spaces.
 */
public class RUserService extends RBaseService {
    private static RUserService sInstance;

    /**
     * The instance is made on the first call, then shared.
     */
    public static RUserService getInstance(){
        if(sInstance == null)
        {
            sInstance = new RUserService();
        }
        return sInstance;
    }

    /**
     * Conditions are a string forwarded unchanged, under the alias "u.".
     */
    public void getUserInfoByConditions(String token, String userId, String conditions, RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        // The string is sent unchanged; this method neither checks nor escapes it.
        json.put("conditions", conditions);
        execute("getUserInfoByConditions", json, callback);
    }

    /**
     * txIds is a quoted, comma-separated list ("'a','b'"). Each peer in the reply carries its PeerType.
     */
    public void getPeerInfoByTXIds(String token, String userId, String txIds, RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        // The quotes and commas are the caller's job; a list of one still needs its quotes, as
        // 'a'.
        json.put("txIds", txIds);
        execute("getPeerInfoByTXIds", json, callback);
    }

    public void getFriends(String token, String userId, RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        // Only the token and userId are sent; the friends returned are those of userId.
        execute("getFriends", json, callback);
    }

    /**
     * The user's own spaces and the spaces the user assists in.
     */
    public void getSpaces(String token, String userId, RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        execute("getSpaces", json, callback);
    }

    /**
     * The spaces the user follows, of one source type.
     */
    public void getUserAttentionSpaces(String token, String userId, int sourceType, RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("sourceType", sourceType);
        // This overload sends no keyword field at all, rather than an empty one.
        execute("getUserAttentionSpaces", json, callback);
    }

    /**
     * The spaces the user follows, of one source type, whose name holds keyword.
     */
    public void getUserAttentionSpaces(String token, String userId, int sourceType, String keyword, RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("sourceType", sourceType);
        // It uses the same backend method as the overload above; only the extra keyword field
        // tells the two calls apart.
        json.put("keyword", keyword);
        execute("getUserAttentionSpaces", json, callback);
    }

    /**
     * account is the account name or the mobile phone of areaCode.
     */
    public void loginByAccount(String account, String password, int osType, int appType, String areaCode, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        // The credentials go as plain fields of the params, and no token or user id is sent.
        json.put("account", account);
        json.put("password", password);
        json.put("osType", osType);
        json.put("appType", appType);
        // areaCode is sent even when account is a plain account name; nothing here decides which
        // kind of account it is.
        json.put("areaCode", areaCode);
        execute("loginByAccount", json, callback);
    }

    /**
     * Logs in with the password, or, when it is empty, with the token of the last login.
     */
    public void loginByPhone(String mobilePhone, String password, String token, int osType, int appType, String areaCode, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("mobilePhone", mobilePhone);
        json.put("password", password);
        // Both password and token are always sent; which one is used follows from which one the
        // caller leaves empty.
        json.put("token", token);
        json.put("osType", osType);
        json.put("appType", appType);
        json.put("areaCode", areaCode);
        execute("loginByPhone", json, callback);
    }

    public void getInternationalAreaCodeByConditions(String conditions, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        // Only conditions is sent, with no token, so the lookup needs no signed-in user.
        json.put("conditions", conditions);
        execute("getInternationalAreaCodeByConditions", json, callback);
    }

    /**
     * The system dictionaries; conditions are given SQL on alias "d." (SourceType, Value, Name).
     */
    public void getDictionariesByConditions(String conditions, RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("conditions", conditions);
        // This lookup is also sent without a token or user id, like the area code lookup.
        execute("getDictionariesByConditions", json, callback);
    }
}
