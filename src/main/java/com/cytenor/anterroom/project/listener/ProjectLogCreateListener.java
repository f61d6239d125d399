/*
 * A callback with no data, fired once a project log has been stored.
 */
package com.cytenor.anterroom.project.listener;

import com.cytenor.anterroom.contacts.Listener.BaseListener;

/**
 * Reports that a project log was stored.
 */
public interface ProjectLogCreateListener extends BaseListener {
    void createProjectLogSuccess();
}
