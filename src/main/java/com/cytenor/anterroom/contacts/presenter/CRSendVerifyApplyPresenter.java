/*
 * Sends a verification request from one peer to another and reports the outcome to a
 * CRVerifyApplyView. SendVerifyApply passes its arguments, with the stored token and user id, to
 * CRVerifyApplyModelImpl. Success calls sendVerifyAppleSuccess and errors become toasts; onStart
 * and onFinish show no progress dialog.
 */
package com.cytenor.anterroom.contacts.presenter;

import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.contacts.Listener.BaseListener;
import com.cytenor.anterroom.contacts.View.CRVerifyApplyView;
import com.cytenor.anterroom.contacts.model.CRVerifyApplyModel;
import com.cytenor.anterroom.contacts.model.CRVerifyApplyModelImpl;

public class CRSendVerifyApplyPresenter implements BaseListener {
    private CRVerifyApplyModel crVerifyApplyModel;
    private CRVerifyApplyView crVerifyApplyView;
    /**
     * Both values are read once, when the presenter is built. A later change of the user in
     * GlobalData is not seen by this instance, so a new presenter is needed to send as another
     * user.
     */
    private String token = GlobalData.getInstace().user.getToken();
    private String userId = GlobalData.getInstace().user.getId();

    public CRSendVerifyApplyPresenter(CRVerifyApplyView crVerifyApplyView){
        this.crVerifyApplyView = crVerifyApplyView;
        crVerifyApplyModel = new CRVerifyApplyModelImpl();
    }

    public void SendVerifyApply(int appleType,String senderPeerId,String senderPeerTXId,String receivePeerId,String message){
        //发送申请
        crVerifyApplyModel.sendVerifyApply(token, userId, appleType, senderPeerId, senderPeerTXId, receivePeerId, "", message, this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess() {
        crVerifyApplyView.sendVerifyAppleSuccess();
    }

    @Override
    public void onError(String errorInfo) {
        crVerifyApplyView.showToast(errorInfo);
    }

    @Override
    public void onFail() {

    }
}
