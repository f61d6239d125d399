/*
 * Contract for live-apply, message-apply and chat AV server calls. Each call takes an access token
 * and reports through a listener.
 */
package com.cytenor.anterroom.communicate.model;

import com.cytenor.anterroom.communicate.listener.GetMessageApplyListener;
import com.cytenor.anterroom.communicate.listener.OnAddChatAvListener;
import com.cytenor.anterroom.communicate.listener.OnGetMessageApplyListener;
import com.cytenor.anterroom.communicate.listener.OnLiveApplyListener;
import com.cytenor.anterroom.contacts.Listener.BaseListener;

public interface LiveApplyModel {
    public void getLiveApply(String accessToken, OnLiveApplyListener onLiveApplyListener);

    public void processLiveApply(String accessToken, int liveStatus, OnLiveApplyListener onLiveApplyListener);

    public void sendLiveApply(String accessToken, String userId, String message, int messageType, OnLiveApplyListener onLiveApplyListener);

    public void getMessageApply_1(String messageId, String accessToken, String message, GetMessageApplyListener listener);

    public void getMessageApply(String accessToken, OnGetMessageApplyListener onGetMessageApplyListener);

    /**
     * Takes a plain BaseListener, so only its shared callbacks can reach the caller.
     */
    public void sendMessageApplyNotice(String accessToken, int messageType, BaseListener baseListener);

    public void closeLiveApply(String accessToken, OnLiveApplyListener onLiveApplyListener);

    /**
     * liveStatus is a String here but an int in processLiveApply.
     */
    public void closeLive(String accessToken, String liveStatus, OnLiveApplyListener onLiveApplyListener);

    public void addChatAV(String accessToken, OnAddChatAvListener listener);
}
