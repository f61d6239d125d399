/*
 * Callback that receives the list of MessageApplyInfo entries from a lookup. Errors arrive through
 * the inherited BaseListener methods.
 */
package com.cytenor.anterroom.communicate.listener;

import com.cytenor.anterroom.common.data.MessageApplyInfo;
import com.cytenor.anterroom.contacts.Listener.BaseListener;

import java.util.List;

public interface OnGetMessageApplyListener extends BaseListener{
    public void onGetMessageApplyListener(List<MessageApplyInfo> messageApplyInfoList);
}
