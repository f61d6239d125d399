/*
 * Declares success callbacks for creating a project library and for committing a project.
 */
package com.cytenor.anterroom.contacts.View;

import com.cytenor.anterroom.common.view.BaseView;

public interface CommitProjectView extends BaseView {
    void onCreateProjectLibSuccess();
    void onCommitProjectSuccess(String code);
}
