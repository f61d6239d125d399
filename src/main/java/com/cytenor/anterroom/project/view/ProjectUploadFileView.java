/*
 * One callback receives the ProjectFileInfo list of a whole upload batch at once.
 */
package com.cytenor.anterroom.project.view;

import com.cytenor.anterroom.common.data.project.ProjectFileInfo;
import com.cytenor.anterroom.common.view.BaseView;

import java.util.List;

/**
 * Receives the project files made from an upload batch.
 */
public interface ProjectUploadFileView extends BaseView {
    void onProjectUploadFileSuccess(List<ProjectFileInfo> projectFileInfos);
}
