/*
 * Asks a RemoteShowModelmpl for the room of a peer, given the peer's type and id. The room id the
 * model returns is relayed to the RemoteShowView through this presenter's own listener callback.
 */
package com.cytenor.anterroom.communicate.Presenter;

import com.cytenor.anterroom.communicate.listener.OnGetRemoteShowRoomListener;
import com.cytenor.anterroom.communicate.model.RemoteShowModel;
import com.cytenor.anterroom.communicate.model.RemoteShowModelmpl;
import com.cytenor.anterroom.communicate.view.RemoteShowView;
import com.cytenor.anterroom.project.presenter.BasePresenter;

/**
 * Gets the chat room of a peer, where a remote show would be announced.
 */
public class RemoteShowPresenter extends BasePresenter implements OnGetRemoteShowRoomListener {
    private RemoteShowView remoteShowView;
    private RemoteShowModel remoteShowModel;

    public RemoteShowPresenter(RemoteShowView remoteShowView) {
        super(remoteShowView);
        this.remoteShowView = remoteShowView;
        remoteShowModel = new RemoteShowModelmpl();
    }

    /**
     * peerType and peerId go to the model as given. The presenter keeps no room state, so every
     * call is a new request.
     */
    public void getRemoteShowRoom(String accessToken, String userId, int peerType, String peerId) {
        remoteShowModel.getRemoteShowRoom(accessToken, userId, peerType, peerId, this);
    }

    @Override
    public void getRemoteShowRoomSuccess(String roomId) {
        remoteShowView.onGetRemoteShowRoomSuccess(roomId);
    }
}
