/*
 * Extends OnListener and adds only the two bracketing calls, so every sub-listener inherits start
 * and finish callbacks.
 */
package com.cytenor.anterroom.contacts.Listener;

import com.cytenor.anterroom.common.listener.OnListener;

/**
 * A request's lifecycle as a model reports it: onStart before it is sent, then onSuccess, onError with
 * the message to show, or onFail, and onFinish last.
 */
public interface BaseListener extends OnListener {
    void onStart();

    void onFinish();
}
