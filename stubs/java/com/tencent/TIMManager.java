// Stand-in for Tencent IM's TIMManager (com.tencent, an instant-messaging service that can't be had here): the in-process IM: the logged-in user, the stored conversations and the message listeners.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    private final Map<String, List<TIMMessage>> store = new HashMap<>();
    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private String loginUser;

    public static TIMManager getInstance() {
        return instance;
    }

    /** Logs in as identifier (the user's TXUserId); the signature is not checked in-process. */
    public void login(String identifier, String userSig, final TIMCallBack callBack) {
        loginUser = identifier;
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess();
            }
        });
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        synchronized (store) {
            return store.remove(key(type, peer)) != null;
        }
    }

    public void addMessageListener(TIMMessageListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    String loginUser() {
        return loginUser;
    }

    /** A C2C conversation is shared by its two users; a group's by all its members. */
    private String key(TIMConversationType type, String peer) {
        if (type == TIMConversationType.C2C && loginUser != null) {
            return type + ":" + (loginUser.compareTo(peer) < 0 ? loginUser + "|" + peer : peer + "|" + loginUser);
        }
        return type + ":" + peer;
    }

    /** The stored messages of a conversation, oldest first. */
    List<TIMMessage> messages(TIMConversation conversation) {
        synchronized (store) {
            String key = key(conversation.getType(), conversation.getPeer());
            List<TIMMessage> messages = store.get(key);
            if (messages == null) {
                messages = new ArrayList<>();
                store.put(key, messages);
            }
            return messages;
        }
    }

    void notifyNewMessages(final List<TIMMessage> msgs) {
        final List<TIMMessageListener> current;
        synchronized (listeners) {
            current = new ArrayList<>(listeners);
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (TIMMessageListener listener : current) {
                    if (listener.onNewMessages(msgs)) {
                        break;
                    }
                }
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
