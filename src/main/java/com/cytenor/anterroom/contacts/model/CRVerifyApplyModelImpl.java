/*
 * Sends a verification application through RCRVerifyApplyService and turns the service callbacks
 * into BaseListener calls. onStart, onError and onFinish are forwarded as they arrive, and either
 * success callback becomes a plain onSuccess. The reply body is never read, so callers learn only
 * whether the request succeeded.
 */
package com.cytenor.anterroom.contacts.model;

import com.cytenor.anterroom.common.service.corporation.RCRVerifyApplyService;
import com.cytenor.anterroom.contacts.Listener.BaseListener;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class CRVerifyApplyModelImpl implements CRVerifyApplyModel{
    @Override
    public void sendVerifyApply(String token, String userId, int appleType, String senderPeerId, String senderPeerTXId, String receivePeerId, String receivePeerTXId, String message, final BaseListener listener) {
        try {
            // Only UnsupportedEncodingException is caught around this call. If it is thrown, it is
            // printed and this method sends the listener nothing.
            RCRVerifyApplyService.getInstance().sendVerifyApple(token, userId, appleType, senderPeerId, senderPeerTXId, receivePeerId, receivePeerTXId, message, new RServiceCallback() {
                @Override
                public void onServiceStart() {
                    listener.onStart();
                }

                @Override
                public void onServiceSuccess(String methodName, String result) throws JSONException, UnsupportedEncodingException {
                    listener.onSuccess();
                }

                @Override
                public Object[] onAsyncSuccess(int msgFrom, String result) throws JSONException, UnsupportedEncodingException {
                    return new Object[]{msgFrom, ""};
                }

                @Override
                public void onMainSuccess(int msgFrom, Object object) {
                    listener.onSuccess();
                }

                @Override
                public void onServiceError(String methodName, int errorCode, String msg) {
                    listener.onError(msg);
                }

                @Override
                public void onFinish() {
                    listener.onFinish();
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
