/*
 * Keeps one shared GlobalHelper with per-event listener lists, a list of open activities, one
 * RNotifier, and the picker and preview callbacks. Each listener kind follows the same pattern:
 * register adds a listener once, and unregister removes it. Each execute method calls the
 * listeners in registration order over a copy of the list. The lists hold references to every
 * registered listener until it is unregistered.
 */
package com.cytenor.anterroom.common.global;

import android.app.Activity;

import com.cytenor.anterroom.common.listener.OnGlobalDeleteContactListener;
import com.cytenor.anterroom.common.listener.OnGroupChangeListener;
import com.cytenor.anterroom.common.listener.OnGroupInfoChangeListener;
import com.cytenor.anterroom.common.listener.OnLiveChangeListener;
import com.cytenor.anterroom.common.listener.OnProjctChangeListener;
import com.cytenor.anterroom.common.listener.OnSendMessageListener;
import com.cytenor.anterroom.common.listener.OnVerifyApplyChangeListener;
import com.cytenor.anterroom.rcommon.RNotifier;

import java.util.ArrayList;

import cn.finalteam.galleryfinal.GalleryFinal;

/**
 * Registries of the screens that listen for app-wide changes, the open chat screens, and the
 * callbacks that the picker and preview screens report to.
 */
public class GlobalHelper {
    private static GlobalHelper sInstance;

    /**
     * Creates the helper on first use and returns the same one on every later call.
     */
    public static GlobalHelper getInstance() {
        if (sInstance == null) {
            sInstance = new GlobalHelper();
        }
        return sInstance;
    }

    /**
     * The preview screen's callback: it hands back the files kept after previewing.
     */
    public static GlobalData.OnHanlderResultCallback mCallback;

    /**
     * mCallback is static, unlike galeryFinalCallback, so it is set and read without the instance;
     * each call replaces the previous callback.
     */
    public static void setCallback(GlobalData.OnHanlderResultCallback callback) {
        mCallback = callback;
    }

    /**
     * The picker's callback, which the camera screen reports its photos to.
     */
    public GalleryFinal.OnHanlderResultCallback galeryFinalCallback;

    /**
     * Holds one picker callback at a time; setting a new one drops the old one.
     */
    public void setGaleryFinalCallback(GalleryFinal.OnHanlderResultCallback callback) {
        galeryFinalCallback = callback;
    }

    /**
     * The notifier is created with the helper and handed out by getrNotifier, so all callers share
     * one RNotifier.
     */
    private RNotifier rNotifier = new RNotifier();

    public RNotifier getrNotifier() {
        return rNotifier;
    }

    private ArrayList<Activity> activities = new ArrayList<>();

    /**
     * Adding at index 0 keeps the list ordered from newest to oldest. Pushing an activity that is
     * already listed leaves it where it is rather than moving it to the front.
     */
    public void pushActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(0, activity);
        }
    }

    /**
     * Removes by equals; an activity that was never pushed is ignored.
     */
    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * No screen of this app lists conversations, so a deleted conversation has no one to tell.
     */
    public void executeConversationChangeListener() {
    }

    private ArrayList<OnVerifyApplyChangeListener> verifyApplyChangeListeners = new ArrayList<>();

    /**
     * The contains check before adding means a listener registered twice is still called only once
     * per event.
     */
    public void registerVerifyApplyChangeListener(OnVerifyApplyChangeListener listener) {
        if (!verifyApplyChangeListeners.contains(listener)) {
            verifyApplyChangeListeners.add(listener);
        }
    }

    public void unregisterVerifyApplyChangeListener(OnVerifyApplyChangeListener listener) {
        verifyApplyChangeListeners.remove(listener);
    }

    public void executeVerifyApplyChangeListener() {
        // Looping over a copy means a listener that unregisters itself or another listener during
        // the call causes no ConcurrentModificationException. A listener removed mid-loop still
        // gets this round's call.
        for (OnVerifyApplyChangeListener listener : new ArrayList<>(verifyApplyChangeListeners)) {
            listener.OnVerifyApplyChangeListener();
        }
    }

    private ArrayList<OnProjctChangeListener> projectChangeListeners = new ArrayList<>();

    public void registerProjctChangeListener(OnProjctChangeListener listener) {
        if (!projectChangeListeners.contains(listener)) {
            projectChangeListeners.add(listener);
        }
    }

    public void unregisterProjectChangeListener(OnProjctChangeListener listener) {
        projectChangeListeners.remove(listener);
    }

    public void executeProjectChangeListener() {
        // Uses the same copy-then-call loop as the verify-apply listeners.
        for (OnProjctChangeListener listener : new ArrayList<>(projectChangeListeners)) {
            listener.OnProjectChangeListener();
        }
    }

    private ArrayList<OnSendMessageListener> sendMessageListeners = new ArrayList<>();

    public void registerSendMessageListener(OnSendMessageListener listener) {
        if (!sendMessageListeners.contains(listener)) {
            sendMessageListeners.add(listener);
        }
    }

    public void unregisterSendMessageListener(OnSendMessageListener listener) {
        sendMessageListeners.remove(listener);
    }

    public void executeSendMessageListener() {
        // Uses the same copy-then-call loop, so listeners may unregister while they are being
        // called.
        for (OnSendMessageListener listener : new ArrayList<>(sendMessageListeners)) {
            listener.onSendMessageListener();
        }
    }

    private ArrayList<OnGroupInfoChangeListener> groupInfoChangeListeners = new ArrayList<>();

    public void registerGroupInfoChangeListener(OnGroupInfoChangeListener listener) {
        if (!groupInfoChangeListeners.contains(listener)) {
            groupInfoChangeListeners.add(listener);
        }
    }

    public void unregisterGroupInfoChangeListener(OnGroupInfoChangeListener listener) {
        groupInfoChangeListeners.remove(listener);
    }

    public void executeGroupInfoChangeListener(String projectId) {
        // Every listener receives the same projectId, and the list is copied first as in the other
        // execute methods.
        for (OnGroupInfoChangeListener listener : new ArrayList<>(groupInfoChangeListeners)) {
            listener.onGroupInfoChangeListener(projectId);
        }
    }

    private ArrayList<OnGroupChangeListener> groupChangeListeners = new ArrayList<>();

    public void registerGroupChangeListener(OnGroupChangeListener listener) {
        if (!groupChangeListeners.contains(listener)) {
            groupChangeListeners.add(listener);
        }
    }

    public void unregisterGroupChangeListener(OnGroupChangeListener listener) {
        groupChangeListeners.remove(listener);
    }

    private ArrayList<OnGlobalDeleteContactListener> deleteContactListeners = new ArrayList<>();

    /**
     * Applies the same duplicate check as the other register methods.
     */
    public void registerDeleteContactListener(OnGlobalDeleteContactListener listener) {
        if (!deleteContactListeners.contains(listener)) {
            deleteContactListeners.add(listener);
        }
    }

    public void unregisterDeleteContactListener(OnGlobalDeleteContactListener listener) {
        deleteContactListeners.remove(listener);
    }

    private ArrayList<OnLiveChangeListener> liveChangeListeners = new ArrayList<>();

    /**
     * Applies the same duplicate check, so a listener is never listed twice.
     */
    public void registerLiveChangeListener(OnLiveChangeListener listener) {
        if (!liveChangeListeners.contains(listener)) {
            liveChangeListeners.add(listener);
        }
    }

    public void unregisterLiveChangeListener(OnLiveChangeListener listener) {
        liveChangeListeners.remove(listener);
    }
}
