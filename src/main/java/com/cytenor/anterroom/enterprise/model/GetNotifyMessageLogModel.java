/*
 * Contract for notification-message requests; every method reports through a listener instead of
 * returning a value.
 */
package com.cytenor.anterroom.enterprise.model;

import com.cytenor.anterroom.contacts.Listener.BaseListener;
import com.cytenor.anterroom.enterprise.listener.GetDefaultNotifyInfoListener;
import com.cytenor.anterroom.enterprise.listener.GetNotifyMessageLogCountListener;
import com.cytenor.anterroom.enterprise.listener.GetNotifyMessageLogListener;

import org.json.JSONObject;

/**
 * A member's notification messages in a company, their count, reading one, and the default
 * receivers of processes.
 */
public interface GetNotifyMessageLogModel {
    /**
     * Takes no token, unlike getDefaultNotifyInfo.
     */
    void getNotifyMessageLog(String companyId, String memberId, String keyword, GetNotifyMessageLogListener listener);

    void getDefaultNotifyInfo(String token, String companyId, JSONObject wfIds, JSONObject memberIds, GetDefaultNotifyInfoListener listener);

    /**
     * memberId comes before companyId here, the reverse of the other methods, so callers must
     * watch the argument order.
     */
    void getNotifyMessageLogCount(String memberId, String companyId, String classType, GetNotifyMessageLogCountListener listener);

    /**
     * Takes a plain BaseListener because no typed result is delivered.
     */
    void setNotifyMessageLogRead(String companyId, String memberId, String notifyMessageId, BaseListener listener);
}
