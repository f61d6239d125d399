// Stand-in for the WeChat SDK's WXTextObject (com.tencent.mm.sdk; the served opensdk has another package): a shared text.
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;

    public WXTextObject(String text) {
        this.text = text;
    }
}
