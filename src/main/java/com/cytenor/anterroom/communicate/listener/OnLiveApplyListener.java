/*
 * Extends BaseListener, so onStart and onFinish bracket each call; only onProcessSuccess carries a
 * value, the int processResult.
 */
package com.cytenor.anterroom.communicate.listener;

import com.cytenor.anterroom.contacts.Listener.BaseListener;

/**
 * One success callback per live-apply call. Errors arrive through BaseListener.
 */
public interface OnLiveApplyListener extends BaseListener {
    public void onProcessSuccess(int processResult);
    public void onGetSuccess();
    public void onSendSuccess();
    public void onCloseSuccess();
    public void onCloseAVSuccess();
}
