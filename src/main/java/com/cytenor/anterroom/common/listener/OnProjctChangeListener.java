/*
 * A single callback with no arguments; which project changed is not passed.
 */
package com.cytenor.anterroom.common.listener;

/**
 * Told when a project changes.
 */
public interface OnProjctChangeListener {
    void OnProjectChangeListener();
}
