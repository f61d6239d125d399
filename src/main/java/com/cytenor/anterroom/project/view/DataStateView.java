/*
 * Callbacks a screen implements to receive the result of a data-state change and lists of data
 * states, including unread ones for the user's projects.
 */
package com.cytenor.anterroom.project.view;

import com.cytenor.anterroom.common.data.DataStateInfo;
import com.cytenor.anterroom.common.view.BaseView;

import java.util.ArrayList;

public interface DataStateView extends BaseView {
    void onModifyStateSuccess();

    void getDataStateOnSuccess(ArrayList<DataStateInfo> dataStateInfos);

    void getMyProjectUnReadDataStateOnSuccess(ArrayList<DataStateInfo> dataStateInfos);
}
