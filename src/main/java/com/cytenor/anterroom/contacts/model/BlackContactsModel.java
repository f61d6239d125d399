/*
 * Both calls take the caller's token and user id and report through a listener; adding sends a
 * JSON rows object, and removing names a single relation id.
 */
package com.cytenor.anterroom.contacts.model;

import com.cytenor.anterroom.contacts.Listener.OnAddBlackContactListener;
import com.cytenor.anterroom.contacts.Listener.OnDeleteBlackContactListener;

import org.json.JSONObject;

/**
 * Puts contacts on the black list and takes them off it.
 */
public interface BlackContactsModel {
    void addBlackContact(String token, String userId, JSONObject rows, OnAddBlackContactListener listener);

    void removeBlackContact(String token, String userId, String relationId, OnDeleteBlackContactListener listener);
}
