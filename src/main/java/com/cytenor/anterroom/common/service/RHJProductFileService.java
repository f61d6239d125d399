/*
 * Asks the remote product-file service for the latest file of a product, given its code, OS type
 * and version kind. The server host is derived from the class's own name at construction instead
 * of being inherited. Unlike most services in this package, the request carries no token or user
 * id.
 */
package com.cytenor.anterroom.common.service;

import com.cytenor.anterroom.common.global.Constant;
import com.cytenor.anterroom.rcommon.RBaseService;
import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class RHJProductFileService extends RBaseService {
    private static RHJProductFileService sInstance;

    public RHJProductFileService()
    {
        // Runs at construction so the host is in place before any request is executed.
        setmServerHost();
    }

    public static RHJProductFileService getInstance(){
        if(sInstance == null)
        {
           sInstance = new RHJProductFileService();
        }
        return sInstance;
    }

    @Override
    public void setmServerHost() {

        // The host is built from the runtime class name. For example,
        // "com.cytenor.anterroom.common.service.RHJProductFileService" gives
        // "RHJProductFileService", substring(1) drops the leading R, and the host becomes
        // VERSION_ROOT_URL + "HJProductFileService/".
        String packageName=this.getClass().getName();
        // getClass() returns the runtime class, so a subclass would get a host built from its own
        // name.
        int separatorPosition = packageName.lastIndexOf('.');
        String shortClassName = "";
        if(separatorPosition != -1)
        {
            shortClassName = packageName.substring(separatorPosition + 1);
        }

        // substring(1) needs a non-empty shortClassName. A class inside a package always has a dot
        // in its name, so the name is filled.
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

}
