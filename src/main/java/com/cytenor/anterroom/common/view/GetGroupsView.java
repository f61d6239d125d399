/*
 * Extends BaseView with a single success callback for the group load.
 */
package com.cytenor.anterroom.common.view;

/**
 * Told when the groups are in GlobalData.
 */
public interface GetGroupsView extends BaseView {
    void getGroupsOnSuccess();
}
