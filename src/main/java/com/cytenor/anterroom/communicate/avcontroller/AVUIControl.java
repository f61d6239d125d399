/*
 * Records, for four video slots, which member identifier and video source type each one shows. A
 * slot is free when its identifier is null. setLocalHasVideo and setSmallVideoViewLayout both call
 * setRemoteHasVideo. That method finds the member's slot with getViewIndexById, then frees it,
 * moves the member into it, or swaps the member with the big view, using getIdleViewIndex to find
 * a free small slot. onDestroy empties every slot and drops the context and root view.
 */
package com.cytenor.anterroom.communicate.avcontroller;

import android.content.Context;
import android.view.View;

/**
 * The video views of a live room: which member shows in which view. View 0 is the big view, the
 * others are the small ones.
 */
public class AVUIControl {
    /**
     * Size of both slot arrays, so every loop runs over slots 0 to 3.
     */
    private static final int MAX_VIEW_COUNT = 4;

    public boolean mIsFrontCamera = true;
    private Context mContext;
    private View mRootView;
    private String[] mIdentifiers = new String[MAX_VIEW_COUNT];
    /**
     * Meaningful only where the identifier in the same slot is non-null, because freeing a slot
     * leaves its old type here.
     */
    private int[] mVideoSrcTypes = new int[MAX_VIEW_COUNT];
    private String mSelfIdentifier = "";
    private boolean mMirror = false;
    private int mRotation = 0;
    private boolean mPaused = false;

    public AVUIControl(Context context, View rootView) {
        mContext = context;
        mRootView = rootView;
    }

    public void onResume() {
        mPaused = false;
    }

    public void onPause() {
        mPaused = true;
    }

    public void onDestroy() {
        for (int i = 0; i < MAX_VIEW_COUNT; i++) {
            mIdentifiers[i] = null;
        }
        mRootView = null;
        mContext = null;
    }

    /**
     * Shows the camera of this phone (in the big view when forceToBigView), or closes it.
     */
    public void setLocalHasVideo(boolean isLocalHasVideo, boolean forceToBigView, String identifier) {
        // The local camera is always recorded with source type 1, so it can only be found or
        // closed again with type 1.
        setRemoteHasVideo(identifier, 1, isLocalHasVideo, forceToBigView, false);
    }

    /**
     * Shows a member's video in a small view, or closes it.
     */
    public void setSmallVideoViewLayout(boolean isRemoteHasVideo, String identifier, int videoSrcType) {
        setRemoteHasVideo(identifier, videoSrcType, isRemoteHasVideo, false, false);
    }

    /**
     * Example: with slots [A,B,-,-], forcing C to the big view gives [C,B,A,-]. Forcing B instead
     * swaps the first two slots: [B,A,-,-]. When all four slots are taken, a new member forced to
     * the big view is dropped.
     */
    public void setRemoteHasVideo(String identifier, int videoSrcType, boolean isRemoteHasVideo, boolean forceToBigView, boolean isPC) {
        // Closing frees only the slot matching both identifier and type; if there is no such slot,
        // nothing happens.
        if (!isRemoteHasVideo) {
            int closed = getViewIndexById(identifier, videoSrcType);
            if (closed >= 0) {
                mIdentifiers[closed] = null;
            }
            return;
        }
        int index = getViewIndexById(identifier, videoSrcType);
        if (forceToBigView && index != 0) {
            // The member's current slot becomes the destination for the big view's occupant, so
            // the two swap; a new member sends that occupant to the first free small slot.
            int dest = index >= 0 ? index : getIdleViewIndex(1);
            if (mIdentifiers[0] != null) {
                // There is no small slot for the displaced occupant, so the whole request is
                // dropped and the slots are unchanged.
                if (dest < 0) {
                    return;
                }
                mIdentifiers[dest] = mIdentifiers[0];
                mVideoSrcTypes[dest] = mVideoSrcTypes[0];
            } else if (index >= 0) {
                mIdentifiers[index] = null;
            }
            index = 0;
        }
        // Index is still -1 here only when the member was not forced to the big view; it takes the
        // first free small slot, or is dropped if slots 1 to 3 are full.
        if (index < 0) {
            index = forceToBigView ? 0 : getIdleViewIndex(1);
            if (index < 0) {
                return;
            }
        }
        mIdentifiers[index] = identifier;
        mVideoSrcTypes[index] = videoSrcType;
    }

    public void setMirror(boolean isMirror, String identifier) {
        mMirror = isMirror;
    }

    public void setSelfId(String key) {
        mSelfIdentifier = key;
    }

    public void setRotation(int rotation) {
        mRotation = rotation;
    }

    /**
     * The first view from start on that shows nobody, or -1.
     */
    public int getIdleViewIndex(int start) {
        for (int i = start; i < MAX_VIEW_COUNT; i++) {
            if (mIdentifiers[i] == null) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Frees every slot of the identifier, whatever its source type; a null identifier frees
     * nothing.
     */
    public void closeMemberVideoView(String identifier) {
        for (int i = 0; i < MAX_VIEW_COUNT; i++) {
            if (identifier != null && identifier.equals(mIdentifiers[i])) {
                mIdentifiers[i] = null;
            }
        }
    }

    /**
     * The view that shows this member's video of this source type, or -1.
     */
    public int getViewIndexById(String identifier, int videoSrcType) {
        for (int i = 0; i < MAX_VIEW_COUNT; i++) {
            if (identifier != null && identifier.equals(mIdentifiers[i]) && mVideoSrcTypes[i] == videoSrcType) {
                return i;
            }
        }
        return -1;
    }
}
