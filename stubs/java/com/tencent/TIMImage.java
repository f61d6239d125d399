// Stand-in for Tencent IM's TIMImage (com.tencent, an instant-messaging service that can't be had here): the original of an image element, described from the local file.
package com.tencent;

public class TIMImage {
    private final String uuid;
    private final long size;
    private final long width;
    private final long height;

    TIMImage(String uuid, long size, long width, long height) {
        this.uuid = uuid;
        this.size = size;
        this.width = width;
        this.height = height;
    }

    public TIMImageType getType() {
        return TIMImageType.Original;
    }

    public String getUuid() {
        return uuid;
    }

    public long getSize() {
        return size;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }
}
