/*
 * Extends BaseView with a single success callback for the verify-apply load.
 */
package com.cytenor.anterroom.common.view;

/**
 * Told when the verification requests are in GlobalData.
 */
public interface GetVerifyApplysView extends BaseView {
    void getVerifyApplysOnSuccess();
}
