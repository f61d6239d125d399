/*
 * Plain holder, one per message element for a chat list, that pairs the IM SDK message with one of
 * its elements plus the sender, time, conversation type and send state.
 */
package com.cytenor.anterroom.common.data;

import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;

/**
 * One element of a chat message, as a row of the chat list.
 */
public class ChatEntity {
    private TIMMessage message;
    /**
     * Held apart from message, so several entities can share one TIMMessage, each with its own
     * element.
     */
    private TIMElem elem;
    private boolean isSelf;
    private long time;
    private TIMConversationType type;
    /**
     * Stored as given, and null until setSenderName runs.
     */
    private String senderName;
    private TIMMessageStatus status;

    public TIMMessage getMessage() {
        return message;
    }

    public void setMessage(TIMMessage message) {
        this.message = message;
    }

    public TIMElem getElem() {
        return elem;
    }

    public void setElem(TIMElem elem) {
        this.elem = elem;
    }

    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(TIMConversationType type) {
        this.type = type;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setStatus(TIMMessageStatus status) {
        this.status = status;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public long getTime() {
        return time;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getSenderName() {
        return senderName;
    }
}
