/*
 * Owns at most one AV SDK context: startContext creates it only when none exists, and stopContext
 * stops and destroys it, then clears the field so that a later start creates a new one.
 * setAVConfig only stores the account values, and getSelfIdentifier reads the identifier back.
 */
package com.cytenor.anterroom.communicate.avcontroller;

import android.content.Context;

import com.tencent.av.sdk.AVContext;

/**
 * Holds the one AV SDK context: its config (app id, account type, identifier, signature), and
 * creating and dropping it.
 */
public class AVContextControl {
    private static final String TAG = "AVContextControl";
    public static final int AV_OK = 0;
    public static final int AV_ERR_FAILED = 1;

    /**
     * These are true only while the create or stop call runs, so only code on another thread, or
     * code called back during that call, can see them set.
     */
    private boolean mIsInStartContext = false;
    private boolean mIsInStopContext = false;
    private Context mContext;
    private AVContext mAVContext = null;
    private int mSdkAppId;
    private String mAccountType = "";
    private String mSelfIdentifier = "";
    private String mUserSig = "";

    public AVContextControl(Context context) {
        mContext = context;
    }

    /**
     * Creates the context once; AV_OK when it is there.
     */
    public int startContext() {
        if (hasAVContext()) {
            return AV_OK;
        }
        mIsInStartContext = true;
        mAVContext = AVContext.createInstance(mContext);
        mIsInStartContext = false;
        return mAVContext == null ? AV_ERR_FAILED : AV_OK;
    }

    public void setAVConfig(int sdkAppId, String accountType, String identifier, String userSig) {
        mSdkAppId = sdkAppId;
        mAccountType = accountType;
        mSelfIdentifier = identifier;
        mUserSig = userSig;
    }

    public void stopContext() {
        if (mAVContext != null) {
            mIsInStopContext = true;
            // Stop comes before destroy, and the field is cleared last, so hasAVContext stays true
            // until both are done.
            mAVContext.stop();
            mAVContext.destroy();
            mAVContext = null;
            mIsInStopContext = false;
        }
    }

    public boolean hasAVContext() {
        return mAVContext != null;
    }

    public String getSelfIdentifier() {
        return mSelfIdentifier;
    }

    public boolean getIsInStartContext() {
        return mIsInStartContext;
    }

    public boolean getIsInStopContext() {
        return mIsInStopContext;
    }

    public AVContext getAVContext() {
        return mAVContext;
    }
}
