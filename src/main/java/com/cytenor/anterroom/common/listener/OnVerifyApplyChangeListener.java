/*
 * A single callback with no arguments; the handled request is not passed.
 */
package com.cytenor.anterroom.common.listener;

/**
 * Told when a verification request has been handled.
 */
public interface OnVerifyApplyChangeListener {
    void OnVerifyApplyChangeListener();
}
