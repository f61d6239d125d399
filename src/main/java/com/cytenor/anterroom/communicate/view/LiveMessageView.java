/*
 * Extends BaseView with one callback that hands the implementer the fetched list of
 * MessageApplyInfo items.
 */
package com.cytenor.anterroom.communicate.view;

import com.cytenor.anterroom.common.data.MessageApplyInfo;
import com.cytenor.anterroom.common.view.BaseView;

import java.util.List;

public interface LiveMessageView extends BaseView {
    void onGetMessageApplySuccess(List<MessageApplyInfo> list);
}
