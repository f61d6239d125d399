/*
 * Classifies the active connection from ConnectivityManager. A network that is absent or not
 * connected is checked first, then Wi-Fi, then any other non-mobile type, which counts as unknown.
 * For a mobile network the radio subtype is mapped to a generation label.
 */
package com.cytenor.anterroom.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.cytenor.anterroom.MyApplication;

/**
 * The kind of network the phone is on.
 */
public class NetWorkUtil {

    /**
     * "无" offline, "Wi-Fi", "2G", "3G" or "4G" on a mobile network, "未知" otherwise.
     */
    public static String getCurrentNetworkType() {
        // Uses the application instance, so no Context is needed, but MyApplication must already
        // be created.
        ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "无";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "Wi-Fi";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "未知";
        }
        // GPRS, EDGE, CDMA, 1xRTT and iDEN count as 2G. UMTS, the EVDO revisions, the HSPA
        // variants and eHRPD count as 3G. Only LTE counts as 4G, and any newer or unlisted subtype
        // falls to the unknown label.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            default:
                return "未知";
        }
    }
}
