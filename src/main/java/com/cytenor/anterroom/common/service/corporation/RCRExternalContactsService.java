/*
 * Builds and dispatches one request, the external contacts lookup for a company. It puts its
 * arguments into a new RJsonParams and passes them with the operation name and callback to the
 * inherited execute.
 */
package com.cytenor.anterroom.common.service.corporation;

import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

public class RCRExternalContactsService extends RCompanyRootService {
    /**
     * Stays null until getInstance first runs.
     */
    private static RCRExternalContactsService sInstance = null;
    /**
     * The first call creates the instance; later calls return the stored one.
     */
    public static RCRExternalContactsService getInstance()
    {
        if(sInstance == null)
        {
            sInstance = new RCRExternalContactsService();
        }
        return sInstance;
    }

    /**
     * conditions is passed unchanged as a string, next to companyId.
     */
    public void getExternalContacts(String token,String userId,String companyId,String conditions,RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token",token);
        params.put("userId",userId);
        params.put("companyId",companyId);
        params.put("conditions",conditions);
        super.execute("getExternalContacts",params,callback);
    }
}
