/*
 * One request carrying both peers' ids and IM ids, the apply type and a message, reporting through
 * a BaseListener.
 */
package com.cytenor.anterroom.contacts.model;

import com.cytenor.anterroom.contacts.Listener.BaseListener;

/**
 * Sends verification requests.
 */
public interface CRVerifyApplyModel {
    void sendVerifyApply(String token, String userId, int appleType, String senderPeerId, String senderPeerTXId, String receivePeerId, String receivePeerTXId, String message, BaseListener listener);
}
