/*
 * Singleton client for the defined-dictionary operations of the remote service. Each call sends
 * the token, user id and company id together with either a new row or a conditions string. The
 * request goes through RBaseService.execute under the operation name, and the result comes back
 * through the callback.
 */
package com.cytenor.anterroom.common.service;

import com.cytenor.anterroom.rcommon.RBaseService;
import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class RDefinedDictionaryService extends RBaseService {
    private static RDefinedDictionaryService sInstance;

    private RDefinedDictionaryService(){}

    public static RDefinedDictionaryService getInstance(){
        if(sInstance == null)
        {
            sInstance = new RDefinedDictionaryService();
        }
        return sInstance;
    }

    public void createDefinedDictionary(String token,String userId,String companyId, JSONObject row,
                                        RServiceCallback callback) throws JSONException, UnsupportedEncodingException{
        RJsonParams json = new RJsonParams();
        json.put("token",token);
        json.put("userId",userId);
        json.put("companyId",companyId);
        // The row object is nested whole under the row key, and its fields are not read here.
        json.put("row",row);
        execute("createDefinedDictionary",json,callback);
    }

    public void getDefinedDictionaryByConditions(String token,String userId,String companyId, String conditions,
                                        RServiceCallback callback)
            throws JSONException, UnsupportedEncodingException{
        RJsonParams json = new RJsonParams();
        json.put("token",token);
        json.put("userId",userId);
        json.put("companyId",companyId);
        // The conditions string goes out unchanged, limited to the given company.
        json.put("conditions",conditions);
        execute("getDefinedDictionaryByConditions",json,callback);
    }

}
