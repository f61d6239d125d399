// Stand-in for Tencent AV's AVVideoCtrl (com.tencent.av.sdk, audio/video rooms that can't be had here): plain, no video.
package com.tencent.av.sdk;

public class AVVideoCtrl {

    public String getQualityTips() {
        return "";
    }
}
