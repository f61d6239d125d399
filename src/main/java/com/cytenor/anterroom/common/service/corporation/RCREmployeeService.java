/*
 * Builds and dispatches employee requests for a company: adding employees, listing them, fetching
 * them by user ids, changing or removing one, and listing them by a data type. Each method puts
 * token, userId and companyId into a new RJsonParams, then its own arguments. It passes the params
 * with an operation name equal to the method name and the callback to the inherited execute. The
 * methods are void and share only the instance kept for getInstance.
 */
package com.cytenor.anterroom.common.service.corporation;

import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONObject;

public class RCREmployeeService extends RCompanyRootService {
    /**
     * Stays null until getInstance first runs.
     */
    private static RCREmployeeService sInstance = null;
    /**
     * The first call creates the instance; later calls return the stored one.
     */
    public static RCREmployeeService getInstance()
    {
        if(sInstance == null)
        {
            sInstance = new RCREmployeeService();
        }
        return sInstance;
    }
    /**
     * Several employees go in one entities object rather than one call per employee.
     */
    public void addEmployees(String token, String userId, String companyId, JSONObject entities, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams jsonParams = new RJsonParams();
        jsonParams.put("token",token);
        jsonParams.put("userId",userId);
        jsonParams.put("companyId",companyId);
        jsonParams.put("entities",entities);
        super.execute("addEmployees", jsonParams, callback);
    }

    /**
     * conditions is a plain string put in unchanged.
     */
    public void getEmployees(String token, String userId,String companyId, String conditions, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams jsonParams = new RJsonParams();
        jsonParams.put("token",token);
        jsonParams.put("userId",userId);
        jsonParams.put("companyId",companyId);
        jsonParams.put("conditions",conditions);

        super.execute("getEmployees", jsonParams, callback);
    }

    /**
     * users is a JSONArray sent as given, so many ids are resolved in one request.
     */
    public void getEmployeesInfoByUserIds(String token, String userId, String companyId, JSONArray users, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams jsonParams = new RJsonParams();
        jsonParams.put("token",token);
        jsonParams.put("userId",userId);
        jsonParams.put("companyId",companyId);
        jsonParams.put("users",users);

        super.execute("getEmployeesInfoByUserIds",jsonParams,callback);
    }

    /**
     * employeeId names the employee and row is put in as given.
     */
    public void modifyEmployee(String token, String userId, String companyId, String employeeId, JSONObject row, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams jsonParams = new RJsonParams();
        jsonParams.put("token",token);
        jsonParams.put("userId",userId);
        jsonParams.put("companyId",companyId);
        jsonParams.put("employeeId",employeeId);
        jsonParams.put("row",row);

        super.execute("modifyEmployee",jsonParams,callback);

    }

    /**
     * Same keys as modifyEmployee minus row.
     */
    public void removeEmployee(String token, String userId, String companyId, String employeeId, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams jsonParams = new RJsonParams();
        jsonParams.put("token",token);
        jsonParams.put("userId",userId);
        jsonParams.put("companyId",companyId);
        jsonParams.put("employeeId",employeeId);

        super.execute("removeEmployee",jsonParams,callback);
    }

    /**
     * dataType is sent as an int next to string conditions.
     */
    public void getEmployeesByClassify(String token, String userId,String companyId,int dataType,String conditions, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams jsonParams = new RJsonParams();
        jsonParams.put("token",token);
        jsonParams.put("userId",userId);
        jsonParams.put("companyId",companyId);
        jsonParams.put("dataType",dataType);
        jsonParams.put("conditions",conditions);

        super.execute("getEmployeesByClassify",jsonParams,callback);

    }
}
