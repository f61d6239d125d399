/*
 * Sends peer lookups to a PeerModelImpl that it creates, passing itself as the OnGetPeerListener.
 * Each model callback is forwarded unchanged to the PeerView. The single-id lookup returns one
 * UserInfo, while the multi-id lookup reports only that it succeeded and carries no data.
 */
package com.cytenor.anterroom.communicate.Presenter;

import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.communicate.listener.OnGetPeerListener;
import com.cytenor.anterroom.communicate.model.PeerModel;
import com.cytenor.anterroom.communicate.model.PeerModelImpl;
import com.cytenor.anterroom.communicate.view.PeerView;
import com.cytenor.anterroom.project.presenter.BasePresenter;

/**
 * Finds the chat peer: a user by TX id, or the departments and users of several TX ids.
 */
public class PeerPresenter extends BasePresenter implements OnGetPeerListener {
    private PeerView peerView;
    private PeerModel peerModel;

    public PeerPresenter(PeerView peerView) {
        super(peerView);
        this.peerView = peerView;
        peerModel = new PeerModelImpl();
    }

    public void getPeerInfoByTXId(String accessToken, String userId, String TXId) {
        peerModel.getPeerInfoByTXId(accessToken, userId, TXId, this);
    }

    /**
     * Unlike the single lookup, this call passes no access token and no user id.
     */
    public void getPeerInfoByTXIds(String TXIds) {
        peerModel.getPeerInfoByTXIds(TXIds, this);
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        peerView.onGetPeerSuccess(userInfo);
    }

    @Override
    public void onGetPeerGroupSuccess() {
        peerView.onGetPeerGroupSuccess();
    }
}
