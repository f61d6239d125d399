/*
 * Receives chat results: a room id with the caller's message echoed back, or a sent message's id.
 */
package com.cytenor.anterroom.communicate.listener;

import com.cytenor.anterroom.contacts.Listener.BaseListener;

public interface OnGetChatRoomListener extends BaseListener {
    public void onGetMessageIdSuccess(String messageId); // 返回消息Id
    public void onSuccess(String roomId, String message, int messageType);
}
