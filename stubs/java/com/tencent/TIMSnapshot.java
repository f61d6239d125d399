// Stand-in for Tencent IM's TIMSnapshot (com.tencent, an instant-messaging service that can't be had here): the cover picture of a video element.
package com.tencent;

public class TIMSnapshot {
    private String type;
    private long width;
    private long height;

    public void setType(String type) {
        this.type = type;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public void setHeight(long height) {
        this.height = height;
    }
}
