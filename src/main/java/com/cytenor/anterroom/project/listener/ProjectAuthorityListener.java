/*
 * A callback with no data, fired once a module's read authority has been saved.
 */
package com.cytenor.anterroom.project.listener;

import com.cytenor.anterroom.contacts.Listener.BaseListener;

/**
 * Reports that a module's read authority was saved.
 */
public interface ProjectAuthorityListener extends BaseListener {
    void setAuthorityListener();
}
