// Stand-in for the WeChat SDK's SendMessageToWX (com.tencent.mm.sdk; the served opensdk has another package): a share request.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

    /**
     * No base class or scene constants here; the SDK's Req extends BaseReq and defines
     * WXSceneSession and WXSceneTimeline.
     */
    public static class Req {
        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
