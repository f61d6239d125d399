/*
 * A single callback that passes only the id of the changed group.
 */
package com.cytenor.anterroom.common.listener;

/**
 * Told when the details of one group change.
 */
public interface OnGroupInfoChangeListener {
    void onGroupInfoChangeListener(String groupId);
}
