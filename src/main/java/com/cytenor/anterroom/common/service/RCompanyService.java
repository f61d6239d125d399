/*
 * A single call for the company search. getCompaniesByConditions puts the token, the user id and
 * the conditions string into RJsonParams and hands them to the inherited execute, whose outcome
 * reaches the callback.
 */
package com.cytenor.anterroom.common.service;

import com.cytenor.anterroom.rcommon.RBaseService;
import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * Companies as the contact search finds them.
 */
public class RCompanyService extends RBaseService {
    private static RCompanyService sInstance;

    /**
     * The single instance is made on the first call and returned to every later caller.
     */
    public static RCompanyService getInstance(){
        if(sInstance == null)
        {
            sInstance = new RCompanyService();
        }
        return sInstance;
    }

    public void getCompaniesByConditions(String token, String userId, String conditions, RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("conditions", conditions);
        execute("getCompaniesByConditions", json, callback);
    }
}
