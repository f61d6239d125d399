/*
 * Its callback takes no arguments; errors come only through the inherited callbacks.
 */
package com.cytenor.anterroom.contacts.Listener;

/**
 * Told once a project has been modified.
 */
public interface OnModifyProjectListener extends BaseListener {
    void onModifyProjectListener();
}
