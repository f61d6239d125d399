// Stand-in for Tencent IM's TIMElemType (com.tencent, an instant-messaging service that can't be had here): the kinds of message element.
package com.tencent;

public enum TIMElemType {
    Text,
    Image,
    Sound,
    File,
    Video,
    Custom,
    GroupTips
}
