// Stand-in for GalleryFinal's FunctionConfig (cn.finalteam, not served by any registry), with the options the
// app's fork added (chat, media type, duration limit): what one opening of the picker offers.
package cn.finalteam.galleryfinal;

public class FunctionConfig {
    private final int mutiSelectMaxSize;
    /**
     * Stored but never read, so this picker offers no camera, unlike GalleryFinal, where
     * enableCamera adds a take-photo entry.
     */
    private final boolean enableCamera;
    private final boolean enablePreview;
    private boolean chat;
    private int mediaType = 1;
    private boolean durationLimit;

    private FunctionConfig(Builder builder) {
        mutiSelectMaxSize = builder.mutiSelectMaxSize;
        enableCamera = builder.enableCamera;
        enablePreview = builder.enablePreview;
    }

    /** In a chat the picker also offers to send the originals (PhotoSelectActivity.original). */
    public void setChat(boolean chat) {
        this.chat = chat;
    }

    /** 1 lists images, 2 lists videos. */
    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setDurationLimit(boolean durationLimit) {
        this.durationLimit = durationLimit;
    }

    int getMutiSelectMaxSize() {
        return mutiSelectMaxSize;
    }

    boolean isChat() {
        return chat;
    }

    int getMediaType() {
        return mediaType;
    }

    public static class Builder {
        private int mutiSelectMaxSize = 9;
        private boolean enableCamera;
        private boolean enablePreview;

        public Builder setMutiSelectMaxSize(int mutiSelectMaxSize) {
            this.mutiSelectMaxSize = mutiSelectMaxSize;
            return this;
        }

        public Builder setEnableCamera(boolean enableCamera) {
            this.enableCamera = enableCamera;
            return this;
        }

        public Builder setEnablePreview(boolean enablePreview) {
            this.enablePreview = enablePreview;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
