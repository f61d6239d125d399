/*
 * Declares peer lookups by one TX id or by several, with results reported through
 * OnGetPeerListener.
 */
package com.cytenor.anterroom.communicate.model;

import com.cytenor.anterroom.communicate.listener.OnGetPeerListener;

public interface PeerModel {
    public void getPeerInfoByTXId(String accessToken, String userId, String TXId, final OnGetPeerListener onGetPeerListener);

    void getPeerInfoByTXIds(String TXIds, OnGetPeerListener onGetPeerListener);
}
