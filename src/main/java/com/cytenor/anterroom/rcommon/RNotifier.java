/*
 * Clears every status bar notification posted by this app, looking up the system notification
 * service through the application instance on each call.
 */
package com.cytenor.anterroom.rcommon;

import android.app.NotificationManager;
import android.content.Context;

import com.cytenor.anterroom.MyApplication;

/**
 * The app's notifications in the status bar. reset clears them when a chat is opened.
 */
public class RNotifier {
    public void reset() {
        NotificationManager notificationManager = (NotificationManager) MyApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
