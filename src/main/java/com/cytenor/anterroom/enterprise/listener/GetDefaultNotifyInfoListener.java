/*
 * Single-method callback: the whole list of NotifyInfo receivers arrives in one call, and errors
 * come through BaseListener.
 */
package com.cytenor.anterroom.enterprise.listener;

import com.cytenor.anterroom.common.data.company.NotifyInfo;

import java.util.ArrayList;

import com.cytenor.anterroom.contacts.Listener.BaseListener;

/**
 * The default receivers of a company's processes.
 */
public interface GetDefaultNotifyInfoListener extends BaseListener {
    void getDefaultNotifyInfoSuccess(ArrayList<NotifyInfo> notifyInfos);
}
