/*
 * Declares one callback for a successful project group modification.
 */
package com.cytenor.anterroom.contacts.View;

import com.cytenor.anterroom.common.view.BaseView;

public interface ModifyProjectGroupView extends BaseView {
    void modifyProjectGroupSuccess();
}
