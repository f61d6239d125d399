/*
 * Single-method callback for creating a work memo; errors and lifecycle events arrive through
 * BaseListener.
 */
package com.cytenor.anterroom.enterprise.listener;

import com.cytenor.anterroom.common.data.project.ProjectMemoInfo;
import com.cytenor.anterroom.contacts.Listener.BaseListener;

/**
 * Delivers the work memo the server created.
 */
public interface CreateWorkMemoListener extends BaseListener {
    void createWorkMemoOnSuccess(ProjectMemoInfo projectMemoInfo);
}
