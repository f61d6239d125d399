/*
 * A single callback with no arguments; the sent message is not passed.
 */
package com.cytenor.anterroom.common.listener;

/**
 * Told when the app has sent a chat message.
 */
public interface OnSendMessageListener {
    void onSendMessageListener();
}
