/*
 * Declares one callback, extending BaseView, that receives a list of ConstructionNodeInfo items
 * when a construction node list is fetched.
 */
package com.cytenor.anterroom.contacts.View;

import com.cytenor.anterroom.common.data.project.ConstructionNodeInfo;
import com.cytenor.anterroom.common.view.BaseView;

import java.util.ArrayList;

public interface GetConstructionNodeListView extends BaseView {
    void GetConstructionNodeListOnSuccess(ArrayList<ConstructionNodeInfo> constructionNodeInfos);
}
