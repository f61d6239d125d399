/*
 * Builds and dispatches plan requests: plan and payment-plan lookups, system and company plan
 * libraries, plan edits and deletions, and construction-node library lookups. Each public method
 * fills a fresh RJsonParams with token, userId and its own arguments, each under a key of the same
 * name. It then passes the params and the caller's callback to the inherited execute, with an
 * operation name equal to the method name. The methods share no state beyond the instance held for
 * getInstance. Every method is void, so any result can reach the caller only through what execute
 * does with the callback.
 */
package com.cytenor.anterroom.common.service.corporation;

import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class RCRCompanyPlanService extends RCompanyRootService {

    /**
     * Stays null until getInstance first runs; after that it holds the object that getInstance
     * hands back.
     */
    private static RCRCompanyPlanService sInstance = null;
    /**
     * The first call creates the instance; later calls return the stored one instead of building
     * another.
     */
    public static RCRCompanyPlanService getInstance()
    {
        if(sInstance == null)
        {
            sInstance = new RCRCompanyPlanService();
        }
        return sInstance;
    }

    /**
     * planType goes into the params as an int and conditions as a plain string, unchanged.
     * UnsupportedEncodingException is not caught here or in any sibling method, so callers must
     * catch or declare it.
     */
    public void getPlan(String token, String userId,int planType,String planObjId,String conditions, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token", token);
        params.put("userId", userId);
        params.put("planType", planType);
        params.put("planObjId", planObjId);
        params.put("conditions", conditions);
        super.execute("getPlan", params, callback);
    }

    /**
     * Same keys as getPlan, except that libId replaces planType and planObjId.
     */
    public void getSysPlan(String token, String userId,String libId,String conditions, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token", token);
        params.put("userId", userId);
        params.put("libId", libId);
        params.put("conditions", conditions);
        super.execute("getSysPlan", params, callback);
    }

    /**
     * Sends exactly the keys getSysPlan sends, so the operation name passed to execute is what
     * tells the two requests apart.
     */
    public void getSysPaymentPlan(String token, String userId,String libId,String conditions, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token", token);
        params.put("userId", userId);
        params.put("libId", libId);
        params.put("conditions", conditions);
        super.execute("getSysPaymentPlan", params, callback);
    }

    /**
     * The narrowest lookup here, with no library or object id; it carries only token, userId and
     * conditions.
     */
    public void getSysPlanLib(String token, String userId,String conditions, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token", token);
        params.put("userId", userId);
        params.put("conditions", conditions);
        super.execute("getSysPlanLib", params, callback);
    }

    /**
     * libBelongType is sent as an int beside companyId, so the same lookup can be scoped by both
     * values in one request.
     */
    public void getMyPlanLib(String token, String userId,int libBelongType,String companyId,String conditions, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token", token);
        params.put("userId", userId);
        params.put("libBelongType", libBelongType);
        params.put("companyId", companyId);
        params.put("conditions", conditions);
        super.execute("getMyPlanLib", params, callback);
    }

    /**
     * The only call in this class that carries both a row and an entities object; both JSONObject
     * values go into the params as given.
     */
    public void loadSysPlanLib(String token,String userId,String libId,int libBelongType,JSONObject row,JSONObject entities,RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token",token);
        params.put("userId",userId);
        params.put("libId",libId);
        params.put("libBelongType",libBelongType);
        params.put("row",row);
        params.put("entities",entities);
        super.execute("loadSysPlanLib",params,callback);
    }

    /**
     * modifyPlan and deletePlan send identical keys (token, userId, entities), so only the
     * operation name distinguishes an edit from a deletion.
     */
    public void modifyPlan(String token,String userId,JSONObject entities,RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token",token);
        params.put("userId",userId);
        params.put("entities",entities);
        super.execute("modifyPlan",params,callback);
    }

    /**
     * Scoped by projectId rather than by plan type or library, with a single row object.
     */
    public void modifyProjectPlanList(String token,String userId,String projectId,JSONObject row,RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token",token);
        params.put("userId",userId);
        params.put("projectId",projectId);
        params.put("row",row);
        super.execute("modifyProjectPlanList",params,callback);
    }

    /**
     * Same key set as modifyPlan; only the operation name passed to execute differs.
     */
    public void deletePlan(String token,String userId,JSONObject entities,RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token",token);
        params.put("userId",userId);
        params.put("entities",entities);
        super.execute("deletePlan",params,callback);
    }

    /**
     * Takes the same arguments as getPlan; planObjId is put before planType here, but each still
     * goes under its own key.
     */
    public void getPaymentPlan(String token, String userId,int planType,String planObjId,String conditions, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token", token);
        params.put("userId", userId);
        params.put("planObjId", planObjId);
        params.put("planType", planType);
        params.put("conditions", conditions);
        super.execute("getPaymentPlan", params, callback);
    }

    /**
     * The construction nodes of the system library: conditions {"LibType", "CompanyId"}.
     */
    public void getSysConstructionNodeLibByCondition(String token, String userId, JSONObject conditions, RServiceCallback callback) throws UnsupportedEncodingException {
        // Unlike the string conditions of the other lookups in this class, conditions here is a
        // JSONObject, put in as given.
        RJsonParams params = new RJsonParams();
        params.put("token", token);
        params.put("userId", userId);
        params.put("conditions", conditions);
        super.execute("getSysConstructionNodeLibByCondition", params, callback);
    }
}
