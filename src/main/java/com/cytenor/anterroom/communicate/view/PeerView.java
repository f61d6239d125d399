/*
 * Extends BaseView with callbacks for a fetched peer's UserInfo and for a successful peer-group
 * fetch.
 */
package com.cytenor.anterroom.communicate.view;

import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.view.BaseView;

public interface PeerView extends BaseView {
    void onGetPeerSuccess(UserInfo userInfo);
    void onGetPeerGroupSuccess();
}
