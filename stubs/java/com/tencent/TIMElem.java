// Stand-in for Tencent IM's TIMElem (com.tencent, an instant-messaging service that can't be had here): one element of a message.
package com.tencent;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
