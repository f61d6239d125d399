/*
 * Declares one callback, extending BaseView, for a successful project group addition.
 */
package com.cytenor.anterroom.contacts.View;

import com.cytenor.anterroom.common.view.BaseView;

public interface AddProjectGroupView extends BaseView {
    void AddProjectGroupSuccess();
}
