// Stand-in for Tencent IM's TIMSoundElem (com.tencent, an instant-messaging service that can't be had here): a voice element holding the recorded bytes.
package com.tencent;

public class TIMSoundElem extends TIMElem {
    private byte[] data;
    private long duration;

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }

    /** Hands over the recorded bytes. */
    public void getSound(final TIMValueCallBack<byte[]> callBack) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (data == null) {
                    callBack.onError(6004, "语音不存在");
                } else {
                    callBack.onSuccess(data);
                }
            }
        });
    }
}
