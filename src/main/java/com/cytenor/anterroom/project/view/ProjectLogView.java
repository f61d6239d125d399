/*
 * Callback a screen implements to learn that a project log request succeeded.
 */
package com.cytenor.anterroom.project.view;

import com.cytenor.anterroom.common.view.BaseView;

public interface ProjectLogView extends BaseView {
    void projectLogOnSuccess();
}
