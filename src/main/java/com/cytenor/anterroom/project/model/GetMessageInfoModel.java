/*
 * Declares one remote query: a company's messages filtered by a JSON conditions object, delivered
 * asynchronously to the listener.
 */
package com.cytenor.anterroom.project.model;

import com.cytenor.anterroom.project.listener.GetMessageInfoListener;

import org.json.JSONObject;

/**
 * A company's messages that match a condition object.
 */
public interface GetMessageInfoModel {
    void getMessageInfo(String token, String userId, String companyId, JSONObject conditions, GetMessageInfoListener listener);
}
