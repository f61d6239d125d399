// Stand-in for Tencent IM's TIMImage (com.tencent, an instant-messaging service that can't be had here): the original of an image element, described from the local file.
package com.tencent;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class TIMImage {
    private final String uuid;
    private final long size;
    private final long width;
    private final long height;
    String path;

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

    /** Copies the picture to path (the in-process store keeps it at the sender's path). */
    public void getImage(final String path, final TIMCallBack callBack) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                try {
                    File to = new File(path);
                    to.getParentFile().mkdirs();
                    Files.copy(new File(TIMImage.this.path).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    callBack.onSuccess();
                } catch (Exception e) {
                    callBack.onError(6004, "图片不存在");
                }
            }
        });
    }
}
