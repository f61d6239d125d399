/*
 * Callback a screen implements to receive a list of message entries once they are fetched.
 */
package com.cytenor.anterroom.project.view;

import com.cytenor.anterroom.common.data.MessageInfo;
import com.cytenor.anterroom.common.view.BaseView;

import java.util.ArrayList;

public interface GetMessageInfoView extends BaseView {
    void getMessageInfoSuccess(ArrayList<MessageInfo> messageInfos);
}
