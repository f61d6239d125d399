// Stand-in for the WeChat SDK's WXImageObject (com.tencent.mm.sdk; the served opensdk has another package): a shared image.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    private final Bitmap bitmap;

    public WXImageObject(Bitmap bitmap) {
        // The bitmap is only kept here; the SDK's constructor compresses it into imageData.
        this.bitmap = bitmap;
    }
}
