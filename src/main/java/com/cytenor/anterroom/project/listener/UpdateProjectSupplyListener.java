/*
 * The completion callback of ClientProjectModifyModelImpl.updateProjectSupply; the service result
 * is not passed on.
 */
package com.cytenor.anterroom.project.listener;

import com.cytenor.anterroom.contacts.Listener.BaseListener;

/**
 * Reports that a project's supply (source) data was updated.
 */
public interface UpdateProjectSupplyListener extends BaseListener {
    void updateProjectSupplyOnSuccess();
}
