// Stand-in for Tencent AV's AVContext (com.tencent.av.sdk, audio/video rooms that can't be had here): plain: entering a room succeeds at once on the main thread, leaving likewise.
package com.tencent.av.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AVContext {
    private final AVAudioCtrl audioCtrl = new AVAudioCtrl();
    private final AVVideoCtrl videoCtrl = new AVVideoCtrl();
    private AVRoomMulti room;
    private AVRoomMulti.EventListener listener;

    public static AVContext createInstance(Context context) {
        return new AVContext();
    }

    public int enterRoom(final AVRoomMulti.EventListener listener, AVRoomMulti.EnterParam param) {
        this.listener = listener;
        room = new AVRoomMulti();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onEnterRoomComplete(0);
            }
        });
        return 0;
    }

    public int exitRoom() {
        room = null;
        final AVRoomMulti.EventListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onExitRoomComplete();
                }
            });
        }
        return 0;
    }

    /** Leaves the room without telling the listener. */
    public void stop() {
        room = null;
        listener = null;
    }

    /**
     * Does nothing in this stub, where the real context releases the resources it holds.
     */
    public void destroy() {
    }

    public AVRoomMulti getRoom() {
        return room;
    }

    public AVAudioCtrl getAudioCtrl() {
        return audioCtrl;
    }

    public AVVideoCtrl getVideoCtrl() {
        return videoCtrl;
    }
}
