/*
 * Extends BaseListener with one callback that receives the fetched ConstructionNodeInfo entries as
 * an ArrayList.
 */
package com.cytenor.anterroom.contacts.Listener;

import com.cytenor.anterroom.common.data.project.ConstructionNodeInfo;

import java.util.ArrayList;

public interface GetSysConstructionNodeListListener extends BaseListener {
    void getSysConstructionNodeList(ArrayList<ConstructionNodeInfo> constructionNodeInfoArrayList);
}
