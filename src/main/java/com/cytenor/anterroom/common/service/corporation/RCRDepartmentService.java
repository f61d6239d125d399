/*
 * Builds and dispatches department requests for a company: department lists, members of one
 * department, members including child departments, departments together with their members, the
 * caller's own departments and a mobile view of them. Each method puts token, userId and companyId
 * into a new RJsonParams, adds its own arguments, and passes the params with an operation name
 * equal to the method name and the callback to the inherited execute. All methods are void, and
 * the instance kept for getInstance is the only shared state.
 */
package com.cytenor.anterroom.common.service.corporation;

import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class RCRDepartmentService extends RCompanyRootService {
    /**
     * Stays null until getInstance first runs.
     */
    private static RCRDepartmentService sInstance = null;
    /**
     * The first call creates the instance; later calls return the stored one.
     */
    public static RCRDepartmentService getInstance()
    {
        if(sInstance == null)
        {
            sInstance = new RCRDepartmentService();
        }
        return sInstance;
    }
    /**
     * conditions is a plain string put in unchanged.
     */
    public void getDepartments(String token, String userId, String companyId, String conditions, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams jsonParams = new RJsonParams();
        jsonParams.put("token",token);
        jsonParams.put("userId",userId);
        jsonParams.put("companyId",companyId);
        jsonParams.put("conditions",conditions);

        super.execute("getDepartments", jsonParams, callback);
    }

    /**
     * Adds departmentId to narrow the request to one department, with string conditions as well.
     */
    public void getDepartmentMembers(String token, String userId, String companyId, String departmentId,String conditions, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams jsonParams = new RJsonParams();
        jsonParams.put("token",token);
        jsonParams.put("userId",userId);
        jsonParams.put("companyId",companyId);
        jsonParams.put("departmentId",departmentId);
        jsonParams.put("conditions",conditions);

        super.execute("getDepartmentMembers", jsonParams, callback);
    }

    /**
     * Sends departmentId but no conditions, so the request cannot be filtered further from here.
     */
    public void getDepartmentMembersAndChildMembers(String token, String userId, String companyId, String departmentId, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams jsonParams = new RJsonParams();
        jsonParams.put("token",token);
        jsonParams.put("userId",userId);
        jsonParams.put("companyId",companyId);
        jsonParams.put("departmentId",departmentId);

        super.execute("getDepartmentMembersAndChildMembers", jsonParams, callback);

    }

    /**
     * conditions here is a JSONObject, unlike the string conditions of the other lookups in this
     * class.
     */
    public void getDepartmentAndMembers(String token, String userId, String companyId, JSONObject conditions, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams jsonParams = new RJsonParams();
        jsonParams.put("token",token);
        jsonParams.put("userId",userId);
        jsonParams.put("companyId",companyId);
        jsonParams.put("conditions",conditions);

        super.execute("getDepartmentAndMembers", jsonParams, callback);

    }

    /**
     * Same keys as getDepartments; only the operation name differs.
     */
    public void getMyDepartmentByConditions(String token, String userId, String companyId,String conditions, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams jsonParams = new RJsonParams();
        jsonParams.put("token",token);
        jsonParams.put("userId",userId);
        jsonParams.put("companyId",companyId);
        jsonParams.put("conditions",conditions);
        super.execute("getMyDepartmentByConditions", jsonParams, callback);

    }

    /**
     * Carries only token, userId and companyId, the smallest key set in this class.
     */
    public void getMyDepartmentAndMembersOfMobile(String token, String userId,String companyId, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams jsonParams = new RJsonParams();
        jsonParams.put("token",token);
        jsonParams.put("userId",userId);
        jsonParams.put("companyId",companyId);
        super.execute("getMyDepartmentAndMembersOfMobile", jsonParams, callback);
    }


}
