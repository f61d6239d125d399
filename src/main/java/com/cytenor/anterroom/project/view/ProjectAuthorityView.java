/*
 * ProjectAuthorityPresenter calls setAuthoritySuccess once the model reports the save.
 */
package com.cytenor.anterroom.project.view;

import com.cytenor.anterroom.common.view.BaseView;

/**
 * Told when a module's read authority was saved.
 */
public interface ProjectAuthorityView extends BaseView {
    void setAuthoritySuccess();
}
