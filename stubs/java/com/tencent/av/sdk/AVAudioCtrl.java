// Stand-in for Tencent AV's AVAudioCtrl (com.tencent.av.sdk, audio/video rooms that can't be had here): plain, no audio.
package com.tencent.av.sdk;

public class AVAudioCtrl {

    public boolean startTRAEService() {
        return true;
    }

    public boolean stopTRAEService() {
        return true;
    }

    public String getQualityTips() {
        return "";
    }
}
