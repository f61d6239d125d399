/*
 * A success callback that carries the construction nodes a project's supervision records use, as a
 * list of ConstructionNodeInfo objects.
 */
package com.cytenor.anterroom.project.listener;

import com.cytenor.anterroom.common.data.project.ConstructionNodeInfo;
import com.cytenor.anterroom.contacts.Listener.BaseListener;

import java.util.ArrayList;

/**
 * Delivers the construction nodes a project's supervision records use.
 */
public interface GetSupervisionConstructionNodeListListener extends BaseListener {
    void getSupervisionConstructionNodeListSuccess(ArrayList<ConstructionNodeInfo> constructionNodeInfos);
}
