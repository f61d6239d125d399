/*
 * Callback a screen implements to receive the construction node list used with supervision
 * records, on top of the base view methods.
 */
package com.cytenor.anterroom.project.view;

import com.cytenor.anterroom.common.data.project.ConstructionNodeInfo;
import com.cytenor.anterroom.common.view.BaseView;

import java.util.ArrayList;

public interface GetSupervisionConstructionNodeListView extends BaseView {
    void getSupervisionConstructionNodeListOnSuccess(ArrayList<ConstructionNodeInfo> constructionNodeInfos);
}
