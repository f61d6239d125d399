// Stand-in for Tencent IM's TIMVideoElem (com.tencent, an instant-messaging service that can't be had here): a video element: the video and cover files at local paths.
package com.tencent;

public class TIMVideoElem extends TIMElem {
    private TIMVideo video;
    private TIMSnapshot snapshot;
    private String videoPath;
    private String snapshotPath;

    public void setVideo(TIMVideo video) {
        this.video = video;
    }

    public void setSnapshot(TIMSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Video;
    }
}
