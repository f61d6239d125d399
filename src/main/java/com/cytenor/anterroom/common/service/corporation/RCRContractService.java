/*
 * Builds and dispatches contract requests for a company: listing and counting contracts, looking
 * up a contract type, creating or updating a contract together with its payment plan, reading one
 * contract and auditing it. Each method puts token, userId and companyId into a new RJsonParams,
 * then its own arguments. It passes the params with an operation name equal to the method name and
 * the callback to the inherited execute. The methods are void and share nothing but the instance
 * kept for getInstance.
 */
package com.cytenor.anterroom.common.service.corporation;

import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class RCRContractService extends RCompanyRootService {

    /**
     * Stays null until getInstance first runs.
     */
    private static RCRContractService sInstance = null;
    /**
     * The first call creates the instance; later calls return the stored one.
     */
    public static RCRContractService getInstance()
    {
        if(sInstance == null)
        {
            sInstance = new RCRContractService();
        }
        return sInstance;
    }

    /**
     * conditions is a plain string passed through unchanged.
     */
    public void getContractsByConditions(String token, String userId,String companyId, String conditions,RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token", token);
        params.put("userId", userId);
        params.put("companyId", companyId);
        params.put("conditions", conditions);
        super.execute("getContractsByConditions", params, callback);
    }

    /**
     * Sends exactly the keys getContractsByConditions sends, so only the operation name marks this
     * as a count rather than a list.
     */
    public void getContractCount(String token, String userId,String companyId, String conditions,RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token", token);
        params.put("userId", userId);
        params.put("companyId", companyId);
        params.put("conditions", conditions);
        super.execute("getContractCount", params, callback);
    }

    /**
     * sourceType goes in as an int and sourceId as a string; no conditions are sent.
     */
    public void getContractType(String token, String userId, String companyId, int sourceType , String sourceId, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token", token);
        params.put("userId", userId);
        params.put("companyId", companyId);
        params.put("sourceType", sourceType);
        params.put("sourceId", sourceId);

        super.execute("getContractType", params, callback);
    }

    /**
     * Puts the contract row and the payment plan entities into one request, under the key row and
     * the all-lowercase key paymentplanentities.
     */
    public void createContractAndPaymentPlan(String token, String userId, String companyId, JSONObject row, JSONObject paymentplanentities, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token", token);
        params.put("userId", userId);
        params.put("companyId", companyId);
        params.put("row", row);
        params.put("paymentplanentities", paymentplanentities);

        super.execute("createContractAndPaymentPlan", params, callback);
    }

    /**
     * Identical keys to createContractAndPaymentPlan; the operation name is what makes this an
     * update rather than a creation.
     */
    public void updateContractAndPaymentPlan(String token, String userId, String companyId, JSONObject row, JSONObject paymentplanentities, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token", token);
        params.put("userId", userId);
        params.put("companyId", companyId);
        params.put("row", row);
        params.put("paymentplanentities", paymentplanentities);

        super.execute("updateContractAndPaymentPlan", params, callback);
    }

    /**
     * The contract is named by the key id.
     */
    public void getContractInfo(String token, String userId, String companyId, String id, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token", token);
        params.put("userId", userId);
        params.put("companyId", companyId);
        params.put("id", id);

        super.execute("getContractInfo", params, callback);
    }
    /**
     * Same four keys as getContractInfo; only the operation name differs.
     */
    public void auditContract(String token, String userId, String companyId, String id, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token", token);
        params.put("userId", userId);
        params.put("companyId", companyId);
        params.put("id", id);

        super.execute("auditContract", params, callback);
    }

}
