// Stand-in for Tencent IM's TIMGroupTipsType (com.tencent, an instant-messaging service that can't be had here): the kinds of group notice.
package com.tencent;

public enum TIMGroupTipsType {
    ModifyGroupInfo
}
