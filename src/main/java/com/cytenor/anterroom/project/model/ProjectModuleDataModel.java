/*
 * Declares the create, modify, delete, state, list and info calls of one project module. These
 * take no token or user id because the implementation reads both from the signed-in user. A
 * construction-node lookup takes them explicitly and reports to its own listener.
 */
package com.cytenor.anterroom.project.model;

import com.cytenor.anterroom.project.listener.GetSupervisionConstructionNodeListListener;
import com.cytenor.anterroom.project.listener.OnProjectModuleDataListener;

import org.json.JSONObject;

/**
 * The remote calls of one project module (notes, supervisions, schedules). Results come back
 * through onSuccess(code, list): 1 create, 2 modify, 4 list, 6 info, 7 state; deletes through
 * onDeleteSuccess.
 */
public interface ProjectModuleDataModel {
    void createData(String projectId, JSONObject row, JSONObject suite, OnProjectModuleDataListener listener);

    void modifyData(String projectId, String id, JSONObject row, JSONObject suite, OnProjectModuleDataListener listener);

    void deleteData(String projectId, String id, OnProjectModuleDataListener listener);

    /**
     * A state change reports code 7 with an empty list, not the changed record.
     */
    void setState(String projectId, String id, int state, OnProjectModuleDataListener listener);

    void getListData(String projectId, String conditions, OnProjectModuleDataListener listener);

    void getInfo(String projectId, String id, OnProjectModuleDataListener listener);

    void getSupervisionConstructionNodeByCondition(String token, String userId, JSONObject condition,
                                                   GetSupervisionConstructionNodeListListener listener);
}
