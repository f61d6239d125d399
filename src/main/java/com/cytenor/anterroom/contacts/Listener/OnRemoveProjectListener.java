/*
 * Extends BaseListener with one no-argument callback that signals the project was removed.
 */
package com.cytenor.anterroom.contacts.Listener;

public interface OnRemoveProjectListener extends BaseListener {
    void removeProjectSuccess();
}
