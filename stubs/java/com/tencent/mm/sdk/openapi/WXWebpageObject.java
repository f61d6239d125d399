// Stand-in for the WeChat SDK's WXWebpageObject (com.tencent.mm.sdk; the served opensdk has another package): a shared web address.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    public WXWebpageObject(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }
}
