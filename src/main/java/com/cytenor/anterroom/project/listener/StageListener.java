/*
 * A success callback that carries a project's phases as ProjectPhaseInfo objects, the data that
 * SupervisionPhaseTreeAdapter shows.
 */
package com.cytenor.anterroom.project.listener;

import com.cytenor.anterroom.common.data.project.ProjectPhaseInfo;
import com.cytenor.anterroom.contacts.Listener.BaseListener;

import java.util.List;

/**
 * Delivers a project's phases.
 */
public interface StageListener extends BaseListener {
    void onGetStagesListener(List<ProjectPhaseInfo> projectPhaseInfos);
}
