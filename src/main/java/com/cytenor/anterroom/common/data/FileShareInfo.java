package com.cytenor.anterroom.common.data;

/**
 * A share of a company folder: the target (Constant.SHARE_TO_*) and its mode.
 */
public class FileShareInfo extends BaseInfo {
    private int ShareTargetType;
    private String ShareTargetId="";
    private int ShareMode;

    public int getShareTargetType() {
        return ShareTargetType;
    }

    public String getShareTargetId() {
        return ShareTargetId;
    }

    public int getShareMode() {
        return ShareMode;
    }
}
