// Stand-in for Tencent IM's TIMMessageStatus (com.tencent, an instant-messaging service that can't be had here): a message's state in the in-process store.
package com.tencent;

public enum TIMMessageStatus {
    Sending,
    SendSucc,
    HasDeleted
}
