// Stand-in for Tencent IM's TIMConversation (com.tencent, an instant-messaging service that can't be had here): a conversation with a user or a group; sending stores the message, reading returns the stored ones newest first.
package com.tencent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** Stores the message (once, so a resend does not repeat it), tells the listeners and reports success. */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        final TIMManager manager = TIMManager.getInstance();
        if (manager.loginUser() == null) {
            TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(6014, "未登录");
                }
            });
            return;
        }
        List<TIMMessage> messages = manager.messages(this);
        if (!messages.contains(msg)) {
            messages.add(msg);
        }
        msg.sent(this, manager.loginUser());
        manager.notifyNewMessages(Collections.singletonList(msg));
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(msg);
            }
        });
    }

    /** Up to count stored messages, newest first, starting after lastMsg when it is given. */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> callBack) {
        List<TIMMessage> newestFirst = new ArrayList<>(TIMManager.getInstance().messages(this));
        Collections.reverse(newestFirst);
        int from = lastMsg == null ? 0 : newestFirst.indexOf(lastMsg) + 1;
        final List<TIMMessage> result = new ArrayList<>(newestFirst.subList(from, Math.min(newestFirst.size(), from + count)));
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(result);
            }
        });
    }

    /** The in-process store keeps no unread counts, so there is nothing to mark. */
    public void setReadMessage(TIMMessage msg) {
    }
}
