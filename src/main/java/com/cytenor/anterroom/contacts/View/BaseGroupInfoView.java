/*
 * Extends BaseView. onRemoveMemberSuccess carries nothing, while onQuitSuccess passes the
 * GroupInfo of the group that was left.
 */
package com.cytenor.anterroom.contacts.View;

import com.cytenor.anterroom.common.data.GroupInfo;
import com.cytenor.anterroom.common.view.BaseView;

/**
 * A group's info screen: told when members have been removed or the user has quit the group.
 */
public interface BaseGroupInfoView extends BaseView {
    void onRemoveMemberSuccess();

    void onQuitSuccess(GroupInfo groupInfo);
}
