/*
 * Single-method callback that carries the waiting count as a plain int; errors come through
 * BaseListener.
 */
package com.cytenor.anterroom.enterprise.listener;

import com.cytenor.anterroom.contacts.Listener.BaseListener;

/**
 * How many notification messages wait for a member.
 */
public interface GetNotifyMessageLogCountListener extends BaseListener {
    void onGetNotifyMessageLogCountListener(int count);
}
