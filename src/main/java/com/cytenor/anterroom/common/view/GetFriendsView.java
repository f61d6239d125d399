/*
 * Extends BaseView with a single success callback for the friend load.
 */
package com.cytenor.anterroom.common.view;

/**
 * Told when the friends are in GlobalData.
 */
public interface GetFriendsView extends BaseView {
    void getFriendsViewOnSuccess();
}
