/*
 * Declares one lookup of system construction nodes, filtered by a model type id string, an id and
 * a JSON object, with the result reported through a listener.
 */
package com.cytenor.anterroom.contacts.model;

import com.cytenor.anterroom.contacts.Listener.GetSysConstructionNodeListListener;

import org.json.JSONObject;

public interface ConstructionNodeModel {

    void getSysConstructionNodeLibByCondition(String modelTypeIdString, String id, JSONObject object, GetSysConstructionNodeListListener getSysConstructionNodeListListener);
}
