/*
 * ProjectSignPresenter forwards each of its four calls here. Only a new sign carries data; the
 * other three report success alone.
 */
package com.cytenor.anterroom.project.view;

import com.cytenor.anterroom.common.data.project.ProjectSignInfo;
import com.cytenor.anterroom.common.view.BaseView;

/**
 * Results of a module's signer calls.
 */
public interface ProjectSignView extends BaseView {
    void onCreateProjectSignSuccess(ProjectSignInfo signInfo);

    void onCancelProjectSignSuccess();

    void onSaveProjectSignEntitiesSuccess();

    void onSetProjectSignRemindSuccess();
}
