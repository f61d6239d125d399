/*
 * Keeps one process-wide count in a static field, so every caller shares it.
 */
package com.cytenor.anterroom.common.data;

/**
 * The live room the user is in.
 */
public class CurLiveInfo {
    private static int CurrentRequestCount;//当前连麦请求数

    public static void setCurrentRequestCount(int currentRequestCount) {
        CurrentRequestCount = currentRequestCount;
    }
}
