/*
 * Extends BaseView with success callbacks for getting, sending, processing (with an int result)
 * and closing a live application, closing the live session and the message fetch, plus a method
 * that shows toast text.
 */
package com.cytenor.anterroom.communicate.view;

import com.cytenor.anterroom.common.view.BaseView;

public interface LiveApplyView extends BaseView{

    void onGetLiveApplySuccess();
    void onSendLiveApplySuccess();
    void onProcessLiveApplySuccess(int processResult);
    void onCloseLiveApplySuccess();
    void onCloseLiveSuccess();
    void getMessageAppleOnSuccess();
    void showToast(String text);

}
