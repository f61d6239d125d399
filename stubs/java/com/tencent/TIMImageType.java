// Stand-in for Tencent IM's TIMImageType (com.tencent, an instant-messaging service that can't be had here): the sizes an image element offers; the in-process store keeps the original.
package com.tencent;

public enum TIMImageType {
    Original
}
