// Stand-in for Tencent IM's TIMConversationType (com.tencent, an instant-messaging service that can't be had here): the kinds of conversation.
package com.tencent;

public enum TIMConversationType {
    C2C,
    Group,
    System
}
