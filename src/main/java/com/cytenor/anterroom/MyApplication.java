/*
 * Keeps the one Application object reachable from static code, sets up a main-thread Handler and
 * the gallery library, and tracks the activity last created or resumed. Until onCreate has run,
 * getInstance, globalHandler and currentActivity all give null.
 */
package com.cytenor.anterroom;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.finalteam.galleryfinal.GalleryFinal;

/**
 * The app. getInstance gives it to code without a Context; currentActivity is the screen last
 * shown; globalHandler posts to the main thread.
 */
public class MyApplication extends Application {
    private static MyApplication sInstance;

    public Activity currentActivity;
    public Handler globalHandler;

    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first in onCreate, so code reached from here on finds the instance; content
        // providers start before Application.onCreate and would still see null.
        sInstance = this;
        globalHandler = new Handler(Looper.getMainLooper());
        GalleryFinal.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed activity is the tracked one: if A is resumed,
                // then B is created, then A is destroyed, B stays current.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }
}
