/*
 * Chat calls: getChatRoom finds the room for a peer, and sendMessage posts into a room by its
 * chatRoomId, so the room id that the first call returns is what the second needs. Each call packs
 * the token, the user id and its own fields into RJsonParams and hands them, with the backend
 * method name, to the inherited execute.
 */
package com.cytenor.anterroom.common.service;

import com.cytenor.anterroom.rcommon.RBaseService;
import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * Chat rooms and the messages sent in them.
 */
public class RChatMessageService extends RBaseService {
    private static RChatMessageService sInstance;

    /**
     * The instance is created lazily, then reused by all callers.
     */
    public static RChatMessageService getInstance(){
        if(sInstance == null)
        {
            sInstance = new RChatMessageService();
        }
        return sInstance;
    }

    /**
     * The room of a peer: peerType 1 user, 3 project, 4 group, 6 department.
     */
    public void getChatRoom(String token, String userId, int peerType, String peerId, RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("peerType", peerType);
        json.put("peerId", peerId);
        execute("getChatRoom", json, callback);
    }

    public void sendMessage(String token, String userId, String nickName, String chatRoomId, int messageType, String message, String sendTime, RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("nickName", nickName);
        json.put("chatRoomId", chatRoomId);
        json.put("messageType", messageType);
        json.put("message", message);
        // sendTime and nickName are sent exactly as the caller gives them; this method does no
        // formatting or lookup.
        json.put("sendTime", sendTime);
        execute("sendMessage", json, callback);
    }
}
