/*
 * Builds and dispatches two update requests, one for customer data and one for project supply
 * data. Each fills a new RJsonParams and passes it with an operation name and the callback to the
 * inherited execute. The only shared state is the instance kept for getInstance.
 */
package com.cytenor.anterroom.common.service.corporation;

import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class RCRCustomerService extends RCompanyRootService {
    private static RCRCustomerService sInstance = null;
    public static RCRCustomerService getInstance()
    {
        if(sInstance == null)
        {
            sInstance = new RCRCustomerService();
        }
        return sInstance;
    }

    /**
     * The clientId argument is sent under the key projectId, and the operation name passed to
     * execute is updateCustomer_1 rather than the method name.
     */
    public void updateCustomer(String token,String userId,String clientId,JSONObject row, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token",token);
        params.put("userId",userId);
        params.put("projectId",clientId);
        params.put("row",row);
        super.execute("updateCustomer_1",params,callback);
    }

    /**
     * A project's supply data (source, source cost, house measuring), under the key "projectId".
     */
    public void updateProjectSupply(String token,String userId,String projectId,JSONObject row, RServiceCallback callback) throws UnsupportedEncodingException {
        // Sends the same keys as updateCustomer; the operation name passed to execute is what
        // separates the two requests.
        RJsonParams params = new RJsonParams();
        params.put("token",token);
        params.put("userId",userId);
        params.put("projectId",projectId);
        params.put("row",row);
        super.execute("updateProjectSupply",params,callback);
    }
}
