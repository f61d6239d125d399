/*
 * Singleton client for marking and unmarking favourites on the remote service. Each request is
 * sent through RBaseService.execute with the caller's callback.
 */
package com.cytenor.anterroom.common.service;

import com.cytenor.anterroom.rcommon.RBaseService;
import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class RFavoriteService extends RBaseService{

    private static RFavoriteService sInstance;

    private RFavoriteService(){}

    public static RFavoriteService getInstance(){
        if(sInstance == null)
        {
            sInstance = new RFavoriteService();
        }
        return sInstance;
    }


    public void setFavorite(String token, String userId,JSONObject row,
                            RServiceCallback callback) throws JSONException, UnsupportedEncodingException{
        RJsonParams json = new RJsonParams();
        json.put("token",token);
        json.put("userId",userId);
        json.put("row",row);
        // Adding a favourite sends the whole row object, while deleting sends only two keys taken
        // from it.
        execute("setFavorite",json,callback);
    }

    public void deleteFavorite(String token,String userId,JSONObject row,
                               RServiceCallback callback) throws JSONException, UnsupportedEncodingException{
        // The row must hold SourceType as an int and a SourceId key, spelled with these
        // capitalised names. If either is missing, org.json throws JSONException before any
        // request goes out. Both values are sent under lower-case names.
        int SourceType = row.getInt("SourceType");
        String SourceId = row.getString("SourceId");


        RJsonParams json = new RJsonParams();
        json.put("token",token);
        json.put("userId",userId);
        json.put("sourceType",SourceType);
        json.put("sourceId",SourceId);
        execute("deleteFavorite",json,callback);
    }
}
