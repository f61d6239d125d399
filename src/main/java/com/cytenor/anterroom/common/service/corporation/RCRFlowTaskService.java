/*
 * Builds and dispatches one request, completing a task node on a project, through the inherited
 * execute with the callback.
 */
package com.cytenor.anterroom.common.service.corporation;

import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class RCRFlowTaskService extends RCompanyRootService {
    /**
     * Stays null until getInstance first runs.
     */
    private static RCRFlowTaskService sInstance = null;
    public static RCRFlowTaskService getInstance()
    {
        // The if has no braces, so only the assignment depends on the null check and the return
        // always runs.
        if(sInstance == null)
            sInstance = new RCRFlowTaskService();
        return sInstance;
    }

    /**
     * The taskNodeName argument is sent under the key labelCode. This method declares
     * JSONException as well as UnsupportedEncodingException, so callers must handle both.
     */
    public void completepProjectTask(String token, String userId, String projectId, String taskNodeName, RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token",token);
        json.put("userId",userId);
        json.put("projectId",projectId);
        json.put("labelCode",taskNodeName);
        super.execute("completepProjectTask", json, callback);
    }
}
