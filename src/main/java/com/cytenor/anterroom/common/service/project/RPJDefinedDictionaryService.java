package com.cytenor.anterroom.common.service.project;

import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.rcommon.RBaseService;
import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * The dictionaries a company defines for its projects.
 */
public class RPJDefinedDictionaryService extends RBaseService {
    private static RPJDefinedDictionaryService sInstance;

    public static RPJDefinedDictionaryService getInstance(){
        if(sInstance == null)
        {
            sInstance = new RPJDefinedDictionaryService();
        }
        return sInstance;
    }

    /**
     * The company's dictionaries of one source type for the project; the signed-in user's token
     * goes with the call.
     */
    public void getDefinedDictionaryByConditions(String companyId, String userId, String projectId, String sourceType,
                                                 RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", GlobalData.getInstace().user.getToken());
        json.put("userId", userId);
        json.put("companyId", companyId);
        json.put("projectId", projectId);
        json.put("sourceType", sourceType);
        execute("getDefinedDictionaryByConditions", json, callback);
    }
}
