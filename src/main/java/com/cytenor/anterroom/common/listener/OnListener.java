/*
 * A three-way outcome callback in which only onError carries data, a message string.
 */
package com.cytenor.anterroom.common.listener;

/**
 * Result of a load: onSuccess, onError with the message to show, or onFail.
 */
public interface OnListener {
    void onSuccess();

    void onError(String errorInfo);

    void onFail();
}
