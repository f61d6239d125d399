/*
 * Called once per followed SpaceInfo rather than once with a list; extends BaseView.
 */
package com.cytenor.anterroom.contacts.View;

import com.cytenor.anterroom.common.data.SpaceInfo;
import com.cytenor.anterroom.common.view.BaseView;

/**
 * A web page host told each space the user follows.
 */
public interface UIWebView extends BaseView {
    void getUserAttentionSpacesSuccess(SpaceInfo spaceInfo);
}
