/*
 * A single callback with no arguments, so implementers get no project data through it.
 */
package com.cytenor.anterroom.common.listener;

/**
 * Told when the projects in which the user is the client have loaded.
 */
public interface OnGetProjectsForClientListener {
    void OnGetProjectsForClientOnSuccess();
}
