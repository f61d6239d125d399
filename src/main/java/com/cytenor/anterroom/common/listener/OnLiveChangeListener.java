/*
 * A single callback with no arguments; whether the session started or ended is not passed.
 */
package com.cytenor.anterroom.common.listener;

/**
 * Told when a live video session starts or ends.
 */
public interface OnLiveChangeListener {
    void onLiveChangeListener();
}
