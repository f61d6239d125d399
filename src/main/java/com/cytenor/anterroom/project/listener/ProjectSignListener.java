/*
 * Signer callbacks: creating a sign returns its ProjectSignInfo, while cancelling, saving sign
 * entities and setting a reminder report only that they are done.
 */
package com.cytenor.anterroom.project.listener;

import com.cytenor.anterroom.common.data.project.ProjectSignInfo;
import com.cytenor.anterroom.contacts.Listener.BaseListener;

/**
 * Results of a module's signer calls.
 */
public interface ProjectSignListener extends BaseListener {
    void onCreateProjectSignListener(ProjectSignInfo signInfo);
    void onCancelProjectSignListener();
    void onSaveProjectSignEntitiesListener();
    void onSetProjectSignRemindListener();
}
