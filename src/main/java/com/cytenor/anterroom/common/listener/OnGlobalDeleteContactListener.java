/*
 * A single callback; its Constant.GROUP_TYPE argument lets implementers tell a contact from a
 * group.
 */
package com.cytenor.anterroom.common.listener;

import com.cytenor.anterroom.common.global.Constant;

/**
 * Told when a contact or group is deleted, with its chat id and kind.
 */
public interface OnGlobalDeleteContactListener {
    void onDeleteContactListener(String TxUserId, Constant.GROUP_TYPE group_type);
}
