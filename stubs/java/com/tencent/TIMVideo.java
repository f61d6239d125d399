// Stand-in for Tencent IM's TIMVideo (com.tencent, an instant-messaging service that can't be had here): the video of a video element.
package com.tencent;

public class TIMVideo {
    private long duaration;
    private String type;

    public void setDuaration(long duaration) {
        this.duaration = duaration;
    }

    public void setType(String type) {
        this.type = type;
    }
}
