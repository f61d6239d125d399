/*
 * A single callback with no arguments; the change itself is not passed along.
 */
package com.cytenor.anterroom.common.listener;

/**
 * Told when the list of groups changes.
 */
public interface OnGroupChangeListener {
    void onGroupChangeListener();
}
