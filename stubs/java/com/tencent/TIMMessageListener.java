// Stand-in for Tencent IM's TIMMessageListener (com.tencent, an instant-messaging service that can't be had here): hears the messages that enter any conversation.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    /** Returns true when the listener has consumed the messages. */
    boolean onNewMessages(List<TIMMessage> msgs);
}
