/*
 * Callbacks a presenter uses to drive a screen: progress dialog, failure notice and toast text.
 */
package com.cytenor.anterroom.common.view;

public interface BaseView {
    void showProgressDialog();
    void hideProgressDialog();
    void onFail();
    void showToast(String msg);
}
