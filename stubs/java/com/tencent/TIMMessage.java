// Stand-in for Tencent IM's TIMMessage (com.tencent, an instant-messaging service that can't be had here): a message of elements, kept by its conversation in the in-process store.
package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TIMMessage {
    private final String msgId = UUID.randomUUID().toString();
    private final List<TIMElem> elems = new ArrayList<>();
    private TIMConversation conversation;
    private String sender = "";
    private long timestamp = System.currentTimeMillis() / 1000;
    private TIMMessageStatus status = TIMMessageStatus.Sending;
    private String customStr = "";

    /** Returns 0 when the element was added. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    public int getElementCount() {
        return elems.size();
    }

    /** The conversation as the logged-in user has it: a one-to-one message received is in the one whose peer is its sender. */
    public TIMConversation getConversation() {
        if (conversation != null && conversation.getType() == TIMConversationType.C2C && !isSelf()) {
            return TIMManager.getInstance().getConversation(TIMConversationType.C2C, sender);
        }
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    /** Sent by the logged-in user (a message not sent yet is the user's own too). */
    public boolean isSelf() {
        return conversation == null || sender.equals(TIMManager.getInstance().loginUser());
    }

    /** Seconds since 1970. */
    public long timestamp() {
        return timestamp;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setCustomStr(String customStr) {
        this.customStr = customStr;
    }

    public String getCustomStr() {
        return customStr;
    }

    /** Deletes the message from its conversation. */
    public boolean remove() {
        if (conversation == null || !TIMManager.getInstance().messages(getConversation()).remove(this)) {
            return false;
        }
        status = TIMMessageStatus.HasDeleted;
        return true;
    }

    void sent(TIMConversation conversation, String sender) {
        this.conversation = conversation;
        this.sender = sender;
        this.timestamp = System.currentTimeMillis() / 1000;
        this.status = TIMMessageStatus.SendSucc;
    }
}
