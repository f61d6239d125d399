/*
 * Reports whether external storage is mounted by comparing Android's current storage state with
 * MEDIA_MOUNTED.
 */
package com.cytenor.anterroom.common.util;

import android.os.Environment;

/**
 * Storage checks of the voice recorder.
 */
public class EaseCommonUtils {

    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
