/*
 * Extends BaseListener with one success callback that delivers CheckProjectDataInfo together with
 * a message string.
 */
package com.cytenor.anterroom.contacts.Listener;

import com.cytenor.anterroom.common.data.CheckProjectDataInfo;

public interface OnCheckProjectDataListener extends BaseListener {
    void checkProjectDataSuccess(CheckProjectDataInfo data, String msg);
}
