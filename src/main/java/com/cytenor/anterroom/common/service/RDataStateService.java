/*
 * Client for the remote data-state operations. A single instance, created on first use, wraps
 * RBaseService. Each method puts the token, the user id and its own fields into an RJsonParams and
 * hands them to execute under the operation name. The result arrives only through the caller's
 * RServiceCallback.
 */
package com.cytenor.anterroom.common.service;

import com.cytenor.anterroom.rcommon.RBaseService;
import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class RDataStateService extends RBaseService {
    private static RDataStateService sInstance;

    private RDataStateService(){}

    /**
     * Created on the first call and reused afterwards. The private constructor keeps other code
     * from making a second instance.
     */
    public static RDataStateService getInstance(){
        if(sInstance == null)
        {
            sInstance = new RDataStateService();
        }
        return sInstance;
    }

    public void createDataState(String token,String userId,int sourceType,String sourceId,JSONObject entities,
                                RServiceCallback callback) throws JSONException, UnsupportedEncodingException{

        RJsonParams json = new RJsonParams();
        json.put("token",token);
        json.put("userId",userId);
        json.put("sourceType",sourceType);
        json.put("sourceId",sourceId);
        // The entities object is nested inside the request under the entities key rather than
        // being spread into separate fields.
        json.put("entities",entities);
        execute("createDataState",json,callback);
    }

    public void getDataStateList(String token,String userId,String conditions,RServiceCallback callback)
            throws UnsupportedEncodingException{
        RJsonParams json = new RJsonParams();
        json.put("token",token);
        json.put("userId",userId);
        // conditions is sent as the caller's string and is not built or checked here.
        json.put("conditions",conditions);
        execute("getDataStateList",json,callback);
    }

    public void modifyDataState(String token,String userId,int sourceType,String sourceId,
                                RServiceCallback callback)
            throws UnsupportedEncodingException{
        RJsonParams json = new RJsonParams();
        json.put("token",token);
        json.put("userId",userId);
        json.put("sourceType",sourceType);
        json.put("sourceId",sourceId);
        // Only the source type and id identify the state to change; no entity data is sent.
        execute("modifyDataState",json,callback);
    }

    public void getMyProjectUnReadDataState(String token,String userId,RServiceCallback callback)
            throws UnsupportedEncodingException{
        RJsonParams json = new RJsonParams();
        json.put("token",token);
        json.put("userId",userId);
        execute("getMyProjectUnReadDataState",json,callback);
    }
}
