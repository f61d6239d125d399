/*
 * StagePresenter calls onGetStagesSuccess with the phase list parsed from the project service's
 * reply.
 */
package com.cytenor.anterroom.project.view;

import com.cytenor.anterroom.common.data.project.ProjectPhaseInfo;
import com.cytenor.anterroom.common.view.BaseView;

import java.util.List;

/**
 * Receives a project's phases.
 */
public interface StageView extends BaseView {
    void onGetStagesSuccess(List<ProjectPhaseInfo> projectPhaseInfos);
}
