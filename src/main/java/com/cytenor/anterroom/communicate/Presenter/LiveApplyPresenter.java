/*
 * Wraps the live-apply model for one LiveApplyView. Each public method hands a request to a
 * LiveApplyModelImpl with the presenter as listener. Each success callback maps one-to-one onto a
 * view method. closeLive also resets the live fields in GlobalData, and getMessageApply reads
 * credentials from GlobalData.
 */
package com.cytenor.anterroom.communicate.Presenter;

import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.communicate.listener.GetMessageApplyListener;
import com.cytenor.anterroom.communicate.listener.OnLiveApplyListener;
import com.cytenor.anterroom.communicate.model.LiveApplyModel;
import com.cytenor.anterroom.communicate.model.LiveApplyModelImpl;
import com.cytenor.anterroom.communicate.view.LiveApplyView;
import com.cytenor.anterroom.project.presenter.BasePresenter;

public class LiveApplyPresenter extends BasePresenter implements OnLiveApplyListener, GetMessageApplyListener {
    private LiveApplyView liveApplyView;
    private LiveApplyModel liveApplyModel;

    public LiveApplyPresenter(LiveApplyView baseView) {
        super(baseView);
        liveApplyView = baseView;
        liveApplyModel = new LiveApplyModelImpl();
    }

    /**
     * processResult is passed through, and the model gives it back in onProcessSuccess so the view
     * knows which outcome was applied.
     */
    public void processLiveApply(String messageApplyId, int processResult) {
        liveApplyModel.processLiveApply(messageApplyId, processResult, this);
    }

    public void getLiveApply(String chatAvId) {
        liveApplyModel.getLiveApply(chatAvId, this);
    }

    public void closeLive(String chatAvId, String closeChatAvUserId) {
        liveApplyModel.closeLive(chatAvId, closeChatAvUserId, this);
        // Cleared right after the request is handed off, without waiting for onCloseAVSuccess, so
        // GlobalData shows no live even if the close later fails.
        GlobalData.getInstace().chatAVId = "";
        GlobalData.getInstace().isLive = false;
    }

    public void getMessageApply(String chatRoomId) {
        // Token and user id come from GlobalData.user, which must be set before this call.
        liveApplyModel.getMessageApply_1(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), chatRoomId, this);
    }

    public void closeLiveApply(String messageApplyId) {
        liveApplyModel.closeLiveApply(messageApplyId, this);
    }

    public void sendLiveApply(String receiverUserId, String receiverUserTXId, String chatRoomId, int applyType) {
        liveApplyModel.sendLiveApply(receiverUserId, receiverUserTXId, chatRoomId, applyType, this);
    }

    @Override
    public void onProcessSuccess(int processResult) {
        liveApplyView.onProcessLiveApplySuccess(processResult);
    }

    @Override
    public void onGetSuccess() {
        liveApplyView.onGetLiveApplySuccess();
    }

    @Override
    public void onCloseAVSuccess() {
        liveApplyView.onCloseLiveSuccess();
    }

    @Override
    public void onSendSuccess() {
        liveApplyView.onSendLiveApplySuccess();
    }

    @Override
    public void onCloseSuccess() {
        liveApplyView.onCloseLiveApplySuccess();
    }

    /**
     * The model reports through getMessageAppleSuccess without data, so the view must read any
     * results from shared state.
     */
    @Override
    public void getMessageAppleSuccess() {
        liveApplyView.getMessageAppleOnSuccess();
    }
}
