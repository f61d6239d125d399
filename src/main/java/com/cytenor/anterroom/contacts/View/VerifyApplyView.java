/*
 * A BaseView whose single callback carries no data about the accepted request.
 */
package com.cytenor.anterroom.contacts.View;

import com.cytenor.anterroom.common.view.BaseView;

/**
 * Told once a verification request has been accepted.
 */
public interface VerifyApplyView extends BaseView {
    void onAcceptVerifyApplySuccess();
}
