// Stand-in for the WeChat SDK's WXMediaMessage (com.tencent.mm.sdk; the served opensdk has another package): what a share request carries.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    public IMediaObject mediaObject;
    /**
     * No title or thumbnail fields here, which the SDK's message has.
     */
    public String description;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public interface IMediaObject {
    }
}
