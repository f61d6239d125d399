/*
 * Builds and dispatches material-tracking requests: company-scoped lookups of projects, material
 * types and material contacts, and project-scoped creation and listing of work memos. Each method
 * puts its arguments into a new RJsonParams and passes them, with an operation name equal to the
 * method name and the callback, to the inherited execute. The filter key here is the singular
 * condition, a JSONObject, not the conditions key used by the other services. The instance kept
 * for getInstance is the only shared state.
 */
package com.cytenor.anterroom.common.service.corporation;

import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class RCRMaterialTrackService extends RCompanyRootService {
    /**
     * Stays null until getInstance first runs.
     */
    private static RCRMaterialTrackService sInstance = null;
    /**
     * The first call creates the instance; later calls return the stored one.
     */
    public static RCRMaterialTrackService getInstance()
    {
        if(sInstance == null)
        {
            sInstance = new RCRMaterialTrackService();
        }
        return sInstance;
    }
    /**
     * getProjects, getMaterialTypes and getMaterialContacts send the same four keys, so the
     * operation name alone picks the lookup.
     */
    public void getProjects(String token, String userId,String companyId, JSONObject condition, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams jsonParams = new RJsonParams();
        jsonParams.put("token",token);
        jsonParams.put("userId",userId);
        jsonParams.put("companyId",companyId);
        jsonParams.put("condition",condition);
        super.execute("getProjects", jsonParams, callback);
    }
    public void getMaterialTypes(String token, String userId,String companyId, JSONObject condition, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams jsonParams = new RJsonParams();
        jsonParams.put("token",token);
        jsonParams.put("userId",userId);
        jsonParams.put("companyId",companyId);
        jsonParams.put("condition",condition);
        super.execute("getMaterialTypes", jsonParams, callback);
    }
    public void getMaterialContacts(String token, String userId,String companyId, JSONObject condition, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams jsonParams = new RJsonParams();
        jsonParams.put("token",token);
        jsonParams.put("userId",userId);
        jsonParams.put("companyId",companyId);
        jsonParams.put("condition",condition);
        super.execute("getMaterialContacts", jsonParams, callback);
    }

    /**
     * Scoped by projectId, not companyId; row and suite are both JSONObject values put in as
     * given. It declares JSONException besides UnsupportedEncodingException.
     */
    public void createWorkMemo(String token,String userId,String projectId,JSONObject row,JSONObject suite,RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        RJsonParams jsonObject = new RJsonParams();
        jsonObject.put("token",token);
        jsonObject.put("userId",userId);
        jsonObject.put("projectId",projectId);
        jsonObject.put("row",row);
        jsonObject.put("suite",suite);
        super.execute("createWorkMemo",jsonObject,callback);
    }

    /**
     * Uses the same singular condition key as the company lookups, but scoped by projectId.
     */
    public void getWorkMemos(String token,String userId,String projectId,JSONObject condition,RServiceCallback callback) throws JSONException, UnsupportedEncodingException {

        RJsonParams jsonObject = new RJsonParams();
        jsonObject.put("token",token );
        jsonObject.put("userId",userId);
        jsonObject.put("projectId",projectId);
        jsonObject.put("condition",condition);
        super.execute("getWorkMemos",jsonObject,callback);
    }
}
