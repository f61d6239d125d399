/*
 * A BaseView with one callback that takes no arguments.
 */
package com.cytenor.anterroom.contacts.View;

import com.cytenor.anterroom.common.view.BaseView;

/**
 * Told once a verification request has been sent.
 */
public interface CRVerifyApplyView extends BaseView {
    void sendVerifyAppleSuccess();
}
