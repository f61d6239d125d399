/*
 * Client for the remote product service. It looks up the latest product file and fetches the list
 * of service addresses. Like the file service, it derives its host from its class name in the
 * constructor and sends no credentials.
 */
package com.cytenor.anterroom.common.service;

import com.cytenor.anterroom.common.global.Constant;
import com.cytenor.anterroom.rcommon.RBaseService;
import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class RHJProductService extends RBaseService {
    private static RHJProductService sInstance;

    public RHJProductService()
    {
        // Runs before any request, so execute uses the derived host.
        setmServerHost();
    }

    public static RHJProductService getInstance(){
        if(sInstance == null)
        {
           sInstance = new RHJProductService();
        }
        return sInstance;
    }

    @Override
    public void setmServerHost() {

        // For this class the short name is RHJProductService. Dropping the leading R makes the
        // host VERSION_ROOT_URL plus HJProductService/.
        String packageName=this.getClass().getName();
        int separatorPosition = packageName.lastIndexOf('.');
        String shortClassName = "";
        if(separatorPosition != -1)
        {
            shortClassName = packageName.substring(separatorPosition + 1);
        }

        mServerHost = Constant.VERSION_ROOT_URL + shortClassName.substring(1) + "/";
    }

    public void getLastProductFile(String productCode,int osType,int versionKind,RServiceCallback callback)
            throws JSONException, UnsupportedEncodingException{
        RJsonParams json = new RJsonParams();

        json.put("productCode",productCode);
        json.put("osType",osType);
        json.put("versionKind",versionKind);
        execute("getLastProductFile",json,callback);

    }

    /**
     * The service addresses (ServiceUrl, CloudFileUrl, ...), asked of VERSION_ROOT_URL without a token.
     */
    public void getServiceUrl(RServiceCallback callback) throws UnsupportedEncodingException {
        // Sends an empty parameter set, and the callback receives whatever the service returns.
        execute("getServiceUrl", new RJsonParams(), callback);
    }

}
