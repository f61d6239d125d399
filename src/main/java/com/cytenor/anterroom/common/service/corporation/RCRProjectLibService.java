/*
 * Builds requests for a company's project library: reminder counts, creating and committing
 * projects, listing projects by conditions, and reading a project's change history. Every method
 * builds a new RJsonParams with the identifying keys first and the call's own object or string
 * after. It then passes the request to the inherited execute under a name equal to its own, and
 * the callback receives the reply. Only getProjectLibRemindCount takes the token and id from
 * GlobalData; the other methods take both from the caller.
 */
package com.cytenor.anterroom.common.service.corporation;

import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A company's project library.
 */
public class RCRProjectLibService extends RCompanyRootService {
    /**
     * The one shared instance, created lazily by getInstance and reused for every call.
     */
    private static RCRProjectLibService sInstance;

    public static RCRProjectLibService getInstance(){
        if(sInstance == null)
        {
            sInstance = new RCRProjectLibService();
        }
        return sInstance;
    }

    /**
     * The counts of what waits for the member, per item of the library. The signed-in user's
     * token and id go with the call.
     */
    public void getProjectLibRemindCount(String memberId, String projectLibId, String companyId, JSONObject projectLibInfoId, RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        // projectLibInfoId is sent as a nested JSON object rather than as a single id string.
        RJsonParams json = new RJsonParams();
        json.put("token", GlobalData.getInstace().user.getToken());
        json.put("userId", GlobalData.getInstace().user.getId());
        json.put("memberId", memberId);
        json.put("projectLibId", projectLibId);
        json.put("companyId", companyId);
        json.put("projectLibInfoId", projectLibInfoId);
        execute("getProjectLibRemindCount", json, callback);
    }

    /**
     * A company project in the company's library: the suite holds its RProject, RCustomer and
     * RProjectSupply rows. The reply is the project.
     */
    public void createProjectLib(String token, String userId, String companyId, JSONObject suite, RServiceCallback callback) throws UnsupportedEncodingException {
        // The suite object is nested whole under "suite", so its rows must already be in the form
        // the server reads; nothing is checked here.
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("companyId", companyId);
        json.put("suite", suite);
        execute("createProjectLib", json, callback);
    }

    /**
     * Hands a project (its entities) to the company; the reply is the id of the company's project.
     */
    public void commitProject(String token, String userId, String companyId, JSONObject entities, RServiceCallback callback) throws UnsupportedEncodingException {
        // entities is nested whole, and companyId picks the company that receives the project.
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("companyId", companyId);
        json.put("entities", entities);
        execute("commitProject", json, callback);
    }

    /**
     * The company's projects in its flow, filtered by conditions {KeyWord, State, ManagerUserId}.
     */
    public void getProjectOfFlow(String token, String userId, String companyId, JSONObject conditions, RServiceCallback callback) throws UnsupportedEncodingException {
        // Here conditions is an object of named filters, unlike the string conditions the project
        // services send.
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("companyId", companyId);
        json.put("conditions", conditions);
        execute("getProjectOfFlow", json, callback);
    }

    /**
     * Has the same request shape as getProjectOfFlow and differs only in the call name, so how the
     * two lists differ is decided by the server.
     */
    public void getProjectsByConditions(String token, String userId, String companyId, JSONObject conditions, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("companyId", companyId);
        json.put("conditions", conditions);
        execute("getProjectsByConditions", json, callback);
    }

    /**
     * The project as its library holds it now, with what changed since it was created.
     */
    public void getProjectLibChangeInfo(String token, String userId, String projectId, RServiceCallback callback) throws UnsupportedEncodingException {
        // Only the project id identifies the project; no company id is sent with this call.
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("projectId", projectId);
        execute("getProjectLibChangeInfo", json, callback);
    }
}
