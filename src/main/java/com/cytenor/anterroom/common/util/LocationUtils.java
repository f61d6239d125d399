/*
 * Starts AMap location updates in high-accuracy mode with address lookup. The one client lives in
 * a static field, so a new start stops the previous client first and the caller can stop the
 * current one later.
 */
package com.cytenor.anterroom.common.util;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * The phone's position through the AMap location client. The caller stops it with
 * aMapLocationClient.stopLocation().
 */
public class LocationUtils {
    public static AMapLocationClient aMapLocationClient;

    public static void startLocation(Context context, AMapLocationListener listener) {
        if (aMapLocationClient != null) {
            aMapLocationClient.stopLocation();
        }
        // The application context keeps the static client from holding on to an activity.
        aMapLocationClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        aMapLocationClient.setLocationOption(option);
        aMapLocationClient.setLocationListener(listener);
        aMapLocationClient.startLocation();
    }
}
