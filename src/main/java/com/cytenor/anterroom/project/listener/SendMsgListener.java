/*
 * Receives the text sent from the input bar as a plain string.
 */
package com.cytenor.anterroom.project.listener;

/**
 * Called when the bottom input bar sends its text.
 */
public interface SendMsgListener {
    void sendMsgLisenter(String msg);
}
