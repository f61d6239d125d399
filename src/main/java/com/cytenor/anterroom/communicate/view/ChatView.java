/*
 * Extends BaseView with two success callbacks: one carries a call ID, an invite ID and a status,
 * the other a chat ID.
 */
package com.cytenor.anterroom.communicate.view;

import com.cytenor.anterroom.common.view.BaseView;

public interface ChatView extends BaseView{
    void onGetChatRoomSuccess(String callID, String inviteID, int status);
    void onGetMessageIdSuccess(String companyChatId);
}
