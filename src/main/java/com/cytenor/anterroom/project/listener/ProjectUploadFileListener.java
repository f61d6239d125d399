/*
 * A success callback that carries one ProjectFileInfo per file made from an upload batch, as a
 * list.
 */
package com.cytenor.anterroom.project.listener;

import com.cytenor.anterroom.common.data.project.ProjectFileInfo;
import com.cytenor.anterroom.contacts.Listener.BaseListener;

import java.util.List;

/**
 * Delivers the project files made from an upload batch.
 */
public interface ProjectUploadFileListener extends BaseListener {
    void onProjectUploadFileListener(List<ProjectFileInfo> projectFileInfos);
}
