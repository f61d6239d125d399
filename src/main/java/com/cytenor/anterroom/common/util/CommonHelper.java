/*
 * Wraps a network check from the AbAppUtil library so that callers need only a Context.
 */
package com.cytenor.anterroom.common.util;

import android.content.Context;

import com.ab.util.AbAppUtil;

/**
 * Checks shared by the chat and memo screens.
 */
public class CommonHelper {

    /**
     * Whether the phone has a working network connection.
     */
    public static boolean GetNetWorkStatus(Context context) {
        return AbAppUtil.isNetworkAvailable(context);
    }
}
