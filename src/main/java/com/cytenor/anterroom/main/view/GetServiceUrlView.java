/*
 * One callback with no arguments, added to what BaseView declares.
 */
package com.cytenor.anterroom.main.view;

import com.cytenor.anterroom.common.view.BaseView;

/**
 * Told once the service addresses are saved.
 */
public interface GetServiceUrlView extends BaseView {
    void OnGetServiceUrlSuccess();
}
