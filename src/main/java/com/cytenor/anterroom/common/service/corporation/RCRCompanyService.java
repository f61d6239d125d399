package com.cytenor.anterroom.common.service.corporation;

import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * Client for company calls. Every method except getCompanySpaceByConditions sends a token.
 */
public class RCRCompanyService extends RCompanyRootService {
    private static RCRCompanyService sInstance = null;
    /**
     * Creates the single instance on the first call and then reuses it. The null check is not
     * synchronized.
     */
    public static RCRCompanyService getInstance()
    {
        if(sInstance == null)
        {
            sInstance = new RCRCompanyService();
        }
        return sInstance;
    }

    public void getCompaniesByConditions(String token, String userId, String conditions, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token", token);
        params.put("userId", userId);
        params.put("conditions", conditions);
        super.execute("getCompaniesByConditions", params, callback);
    }

    /**
     * Sends the same keys as getCompaniesByConditions. Only the call name differs.
     */
    public void getMyCompanies(String token,String userId,String conditions,RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token",token);
        params.put("userId",userId);
        params.put("conditions",conditions);
        super.execute("getMyCompanies",params,callback);
    }

    /**
     * companyId selects the company, and row holds the fields to change.
     */
    public void modifyCompany(String token,String userId,String companyId,JSONObject row, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token",token);
        params.put("userId",userId);
        params.put("companyId",companyId);
        params.put("row",row);
        super.execute("modifyCompany",params,callback);
    }

    public void removeCompany(String token,String userId,String companyId, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token",token);
        params.put("userId",userId);
        params.put("companyId",companyId);
        super.execute("removeCompany",params,callback);
    }

    public void addCompany(String token,String userId,JSONObject row, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token",token);
        params.put("userId",userId);
        params.put("row",row);
        super.execute("addCompany",params,callback);
    }

    /**
     * The company to leave is identified only by companyId, together with the caller's userId.
     */
    public void signOutCompany(String token,String userId,String companyId, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token",token);
        params.put("userId",userId);
        params.put("companyId",companyId);
        super.execute("signOutCompany",params,callback);
    }

    /**
     * No token is sent here. The condition argument goes out under the plural key "conditions".
     */
    public void getCompanySpaceByConditions(String userId, String condition, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("userId", userId);
        params.put("conditions", condition);
        super.execute("getCompanySpaceByConditions", params, callback);
    }

    public void getCompanyDefaultButtonState(String token,String userId,String companyId, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token",token);
        params.put("userId",userId);
        params.put("companyId",companyId);
        super.execute("getCompanyDefaultButtonState",params,callback);
    }


    /**
     * The files kept in the company's projects; conditions (given SQL on f.) may filter them.
     */
    public void getCompanyFiles(String token,String userId,String companyId,String conditions, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token",token);
        params.put("userId",userId);
        params.put("companyId",companyId);
        params.put("conditions",conditions);
        super.execute("getCompanyFiles",params,callback);
    }
}
