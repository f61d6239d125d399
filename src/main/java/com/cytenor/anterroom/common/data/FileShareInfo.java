/*
 * Read-only share entry whose display name is filled in after loading, through setTargetName, so
 * that it can be indexed.
 */
package com.cytenor.anterroom.common.data;

/**
 * A share of a company folder: the target (Constant.SHARE_TO_*) and its mode.
 */
public class FileShareInfo extends BaseInfo {
    private int ShareTargetType;
    private String ShareTargetId="";
    private int ShareMode;
    private String targetName = "";

    public int getShareTargetType() {
        return ShareTargetType;
    }

    public String getShareTargetId() {
        return ShareTargetId;
    }

    public int getShareMode() {
        return ShareMode;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    /**
     * Indexed by the name of its target, once the list has it.
     */
    @Override
    public String getTarget() {
        // Unlike the other classes there is no "#" fallback: before setTargetName runs, this gives
        // "".
        return targetName;
    }
}
