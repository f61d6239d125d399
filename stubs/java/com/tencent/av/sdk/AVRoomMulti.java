// Stand-in for Tencent AV's AVRoomMulti (com.tencent.av.sdk, audio/video rooms that can't be had here): a plain room: entering and leaving succeed, no media flows.
package com.tencent.av.sdk;

public class AVRoomMulti {

    public String getQualityTips() {
        return "";
    }

    public interface EventListener {
        void onEnterRoomComplete(int result);

        void onExitRoomComplete();

        void onRoomDisconnect(int reason);

        void onEndpointsUpdateInfo(int eventid, String[] identifiers);

        void onPrivilegeDiffNotify(int privilege);

        void onSemiAutoRecvCameraVideo(String[] ids);

        void onCameraSettingNotify(int width, int height, int fps);

        void onRoomEvent(int event, int errorCode, Object data);
    }

    public static class EnterParam {
        private EnterParam() {
        }

        /** Takes the room options; a plain room needs none of them. */
        public static class Builder {
            public Builder(int roomId) {
            }

            public Builder auth(long authBits, byte[] authBuffer) {
                return this;
            }

            public Builder avControlRole(String role) {
                return this;
            }

            public Builder autoCreateRoom(boolean autoCreate) {
                return this;
            }

            public Builder isEnableMic(boolean enable) {
                return this;
            }

            public Builder isEnableSpeaker(boolean enable) {
                return this;
            }

            public Builder audioCategory(int category) {
                return this;
            }

            public Builder videoRecvMode(int mode) {
                return this;
            }

            public EnterParam build() {
                return new EnterParam();
            }
        }
    }
}
