/*
 * Callback a screen implements to receive the construction node list used with memos, on top of
 * the base view methods.
 */
package com.cytenor.anterroom.project.view;

import com.cytenor.anterroom.common.data.project.ConstructionNodeInfo;
import com.cytenor.anterroom.common.view.BaseView;

import java.util.ArrayList;

public interface GetMemoConstructionNodeListView extends BaseView {

    void getMemoConstructionNodeListOnSuccess(ArrayList<ConstructionNodeInfo> constructionNodeInfos);
}
