/*
 * Contract for two chat server calls, fetching a chat room and sending a message. Each call
 * reports back only through an OnGetChatRoomListener.
 */
package com.cytenor.anterroom.communicate.model;

import com.cytenor.anterroom.communicate.listener.OnGetChatRoomListener;

public interface ChatModel {
    public void getChatRoom(String token, String userId, int peerType, String peerId, String message, int messageType, OnGetChatRoomListener listener);

    public void sendMessage(String token, String userId, String userNickName, String chatRoomId, int messageType, String message, String sendTime, OnGetChatRoomListener listener);
}
