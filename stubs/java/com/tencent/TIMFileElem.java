// Stand-in for Tencent IM's TIMFileElem (com.tencent, an instant-messaging service that can't be had here): a file element holding the file's bytes.
package com.tencent;

import java.util.UUID;

public class TIMFileElem extends TIMElem {
    private final String uuid = UUID.randomUUID().toString();
    private String fileName = "";
    private byte[] data;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getUuid() {
        return uuid;
    }

    /** Hands over the stored bytes. */
    public void getFile(final TIMValueCallBack<byte[]> callBack) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (data == null) {
                    callBack.onError(6004, "文件不存在");
                } else {
                    callBack.onSuccess(data);
                }
            }
        });
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.File;
    }
}
