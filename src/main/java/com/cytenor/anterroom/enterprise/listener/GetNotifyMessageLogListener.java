/*
 * Callback for the message-log query of GetNotifyMessageLogModel; all messages arrive as one List
 * in a single call.
 */
package com.cytenor.anterroom.enterprise.listener;

import com.cytenor.anterroom.common.data.company.NotifyMessageLogInfo;

import java.util.List;

import com.cytenor.anterroom.contacts.Listener.BaseListener;

/**
 * A member's notification messages in a company.
 */
public interface GetNotifyMessageLogListener extends BaseListener {
    void getNotifyMessageLogSuccess(List<NotifyMessageLogInfo> notifyMessageLogInfos);
}
