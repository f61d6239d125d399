/*
 * Client calls for live-talk requests and their audio-video rooms, linked by ids. sendMessageApply
 * names a chat room, and receiveMessageApply, addChatAV and closeMessageApply take the applyId of
 * an apply. closeChatAV takes the ChatAVId that the reply to receiveMessageApply holds. Every
 * method builds RJsonParams of the token, the user id and its own fields, and hands them with the
 * backend method name to the inherited execute. No state is kept besides the shared instance.
 */
package com.cytenor.anterroom.common.service;

import com.cytenor.anterroom.rcommon.RBaseService;
import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * Requests to talk live (message applies) and the live video rooms they open.
 */
public class RMessageApplyService extends RBaseService {
    private static RMessageApplyService sInstance;

    /**
     * The instance is made on first use and then shared.
     */
    public static RMessageApplyService getInstance(){
        if(sInstance == null)
        {
            sInstance = new RMessageApplyService();
        }
        return sInstance;
    }

    /**
     * Answers an apply: the reply holds the room's TXRoomId and ChatAVId.
     */
    public void receiveMessageApply(String token, String userId, String applyId, int state, RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("applyId", applyId);
        // state is sent as the int given; this method neither checks nor maps it.
        json.put("state", state);
        execute("receiveMessageApply", json, callback);
    }

    public void sendMessageApply(String token, String userId, String senderPeerTXId, String receivePeerId, String receivePeerTXId, String chatRoomId, int applyType, RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        // Both sides are named twice, once by app id and once by TX id: the sender by userId and
        // senderPeerTXId, and the receiver by receivePeerId and receivePeerTXId.
        json.put("senderPeerTXId", senderPeerTXId);
        json.put("receivePeerId", receivePeerId);
        json.put("receivePeerTXId", receivePeerTXId);
        json.put("chatRoomId", chatRoomId);
        json.put("applyType", applyType);
        execute("sendMessageApply", json, callback);
    }

    public void closeMessageApply(String token, String userId, String applyId, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("applyId", applyId);
        execute("closeMessageApply", json, callback);
    }

    /**
     * Conditions are forwarded unchanged, under the alias "m.".
     */
    public void getMessageApply(String token, String userId, String conditions, RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        // conditions is a raw string that nothing here escapes or checks, so the caller must build
        // it to fit the alias.
        json.put("conditions", conditions);
        execute("getMessageApply", json, callback);
    }

    /**
     * It takes the same params as getMessageApply; only the backend method name differs, and that
     * name alone chooses which query runs.
     */
    public void getMessageApply_1(String token, String userId, String conditions, RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("conditions", conditions);
        execute("getMessageApply_1", json, callback);
    }

    public void closeChatAV(String token, String userId, String chatAVId, String closeUserId, RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        // closeUserId is sent as its own field next to userId; this method does not compare the
        // two.
        json.put("chatAVId", chatAVId);
        json.put("closeUserId", closeUserId);
        execute("closeChatAV", json, callback);
    }

    public void sendMessageApplyNotice(String token, String userId, String chatRoomId, int applyType, RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("chatRoomId", chatRoomId);
        // applyType is sent as given, as the same int field that sendMessageApply sends.
        json.put("applyType", applyType);
        execute("sendMessageApplyNotice", json, callback);
    }

    public void addChatAV(String token, String userId, String applyId, RServiceCallback callback) throws JSONException, UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("applyId", applyId);
        execute("addChatAV", json, callback);
    }
}
