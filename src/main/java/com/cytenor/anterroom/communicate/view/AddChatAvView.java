/*
 * Extends BaseView with one no-argument callback that signals the add succeeded.
 */
package com.cytenor.anterroom.communicate.view;

import com.cytenor.anterroom.common.view.BaseView;

public interface AddChatAvView extends BaseView {
    void addChatViewSuccess();
}
