/*
 * Presenter that asks RCRVerifyApplyService to answer a verification request and reports the
 * outcome to a VerifyApplyView. Start, error and finish are routed to BasePresenter's onStart,
 * onError and onFinish, so the shared progress and error handling there applies. Success reaches
 * the view only through onMainSuccess, and onServiceSuccess does nothing.
 */
package com.cytenor.anterroom.contacts.presenter;

import com.cytenor.anterroom.common.service.corporation.RCRVerifyApplyService;
import com.cytenor.anterroom.contacts.View.VerifyApplyView;
import com.cytenor.anterroom.project.presenter.BasePresenter;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

/**
 * Accepts a verification request through RCRVerifyApplyService and tells the view.
 */
public class VerifyApplyPresenter extends BasePresenter {
    /**
     * The view is also passed to BasePresenter; this field keeps the typed reference needed for
     * the success call.
     */
    private VerifyApplyView verifyApplyView;

    public VerifyApplyPresenter(VerifyApplyView verifyApplyView) {
        super(verifyApplyView);
        this.verifyApplyView = verifyApplyView;
    }

    /**
     * isAccept 1 accepts the request applyId.
     */
    public void acceptVerifyApply(String token, String userId, String applyId, int isAccept) {
        try {
            RCRVerifyApplyService.getInstance().acceptVerifyApply(token, userId, applyId, isAccept, new RServiceCallback() {
                @Override
                public void onServiceStart() {
                    onStart();
                }

                @Override
                public void onServiceSuccess(String methodName, String result) {
                }

                @Override
                public Object[] onAsyncSuccess(int msgFrom, String result) {
                    // msgFrom and the raw result are packed into an array and handed on;
                    // onMainSuccess ignores that object.
                    return new Object[]{msgFrom, result};
                }

                @Override
                public void onMainSuccess(int msgFrom, Object object) {
                    verifyApplyView.onAcceptVerifyApplySuccess();
                }

                @Override
                public void onServiceError(String methodName, int errorCode, String msg) {
                    onError(msg);
                }

                @Override
                public void onFinish() {
                    // The qualified call reaches the presenter's own onFinish; an unqualified call
                    // would resolve to this callback method and call itself.
                    VerifyApplyPresenter.this.onFinish();
                }
            });
        } catch (UnsupportedEncodingException e) {
            // An encoding failure while building the request is reported the same way as a service
            // error.
            onError(e.getMessage());
        }
    }
}
