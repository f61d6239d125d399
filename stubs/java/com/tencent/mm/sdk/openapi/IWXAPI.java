// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk; the served opensdk has another package): sharing to WeChat, which is never installed here.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /**
     * Takes only a share request here; the SDK's sendReq accepts any BaseReq.
     */
    boolean sendReq(SendMessageToWX.Req req);
}
