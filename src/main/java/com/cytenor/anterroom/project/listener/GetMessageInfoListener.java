/*
 * A success callback that carries a company's message infos as a list of MessageInfo objects.
 */
package com.cytenor.anterroom.project.listener;

import com.cytenor.anterroom.common.data.MessageInfo;
import com.cytenor.anterroom.contacts.Listener.BaseListener;

import java.util.ArrayList;

/**
 * Delivers a company's message infos.
 */
public interface GetMessageInfoListener extends BaseListener {
    void onGetMessInfoSuccess(ArrayList<MessageInfo> messageInfos);
}
