/*
 * Adds and removes blacklisted contacts through the RBlackContactsService singleton and reports
 * the outcome to the listener passed with each call. The token, user id and rows or relation id
 * all come from the caller. Each request gets an RServiceCallback that forwards start, error and
 * finish events unchanged. On success, the add path parses a BlackContactInfo list and reports
 * only its first element. The remove path ignores the reply body and only signals that the
 * deletion happened.
 */
package com.cytenor.anterroom.contacts.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytenor.anterroom.common.data.BlackContactInfo;
import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.service.RBlackContactsService;
import com.cytenor.anterroom.contacts.Listener.OnAddBlackContactListener;
import com.cytenor.anterroom.contacts.Listener.OnDeleteBlackContactListener;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BlackContactsModelImpl implements BlackContactsModel {
    @Override
    public void addBlackContact(String token, String userId, JSONObject rows, final OnAddBlackContactListener listener) {
        try {
            RBlackContactsService.getInstance().addBlackContact(token, userId, rows, new RServiceCallback() {
                @Override
                public void onServiceStart() {
                    listener.onStart();
                }

                @Override
                public void onServiceSuccess(String methodName, String result) throws JSONException, UnsupportedEncodingException {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<BlackContactInfo>>() {}.getType();
                    ArrayList<BlackContactInfo> relations = gson.fromJson(result, type);
                    // Gson returns null for an empty body, so this guard covers both a null list
                    // and an empty one. In either case no success callback is sent.
                    if(relations != null && relations.size() > 0){
                        // Only the first relation is reported, and any later entries in the reply
                        // are dropped.
                        listener.onAddBlackContactListener(relations.get(0));
                    }
                }

                @Override
                public Object[] onAsyncSuccess(int msgFrom, String result) throws JSONException, UnsupportedEncodingException {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<BlackContactInfo>>() {}.getType();
                    ArrayList<BlackContactInfo> relations = gson.fromJson(result, type);
                    if(relations != null && relations.size() > 0){
                        return new Object[]{msgFrom, relations.get(0)};
                    }else {
                        // When the reply holds no relation, an empty string fills the payload slot
                        // instead of a contact.
                        return new Object[]{msgFrom, ""};
                    }
                }

                @Override
                public void onMainSuccess(int msgFrom, Object object) {
                    // an empty result is passed on as "" and carries no contact
                    if(object instanceof UserInfo){
                        listener.onAddBlackContactListener((UserInfo) object);
                    }
                }

                @Override
                public void onServiceError(String methodName, int errorCode, String msg) {
                    listener.onError(msg);
                }

                @Override
                public void onFinish() {
                    listener.onFinish();
                }
            });
        } catch (JSONException e) {
            // Exceptions thrown while starting the request are only printed, and in that case this
            // method sends the listener nothing.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeBlackContact(String token, String userId, String relationId, final OnDeleteBlackContactListener listener) {
        try {
            RBlackContactsService.getInstance().removeBlackContact(token, userId, relationId, new RServiceCallback() {
                @Override
                public void onServiceStart() {
                    listener.onStart();
                }

                @Override
                public void onServiceSuccess(String methodName, String result) throws JSONException, UnsupportedEncodingException {
                    // The reply body is not read, so any successful reply counts as a completed
                    // deletion.
                    listener.onDeletBlackContactListener();
                }

                @Override
                public Object[] onAsyncSuccess(int msgFrom, String result) throws JSONException, UnsupportedEncodingException {
                    // No payload is needed, so msgFrom is paired with an empty string.
                    return new Object[]{msgFrom, ""};
                }

                @Override
                public void onMainSuccess(int msgFrom, Object object) {
                    listener.onDeletBlackContactListener();
                }

                @Override
                public void onServiceError(String methodName, int errorCode, String msg) {
                    listener.onError(msg);
                }

                @Override
                public void onFinish() {
                    listener.onFinish();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
