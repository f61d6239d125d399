/*
 * Forwards each dictionary call to the RDefinedDictionaryService singleton with an anonymous
 * RListenerCallback, which turns a success into the listener's specific success method. If
 * building the request throws JSONException or UnsupportedEncodingException, it is caught here and
 * routed to RListenerCallback.failed, so the caller hears about failures through the listener
 * instead of through an exception.
 */
package com.cytenor.anterroom.project.model;

import com.cytenor.anterroom.rcommon.RListenerCallback;
import com.cytenor.anterroom.common.data.Dictionary;
import com.cytenor.anterroom.common.service.RDefinedDictionaryService;
import com.cytenor.anterroom.project.listener.CreateDefinedDictionaryListener;
import com.cytenor.anterroom.project.listener.GetDefinedDictionaryListener;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A company's own dictionaries through RDefinedDictionaryService.
 */
public class DefinedDictionaryModelImpl implements DefinedDictionaryModel {
    @Override
    public void createDefinedDictionary(String token, String userId, String companyId, JSONObject row, final CreateDefinedDictionaryListener listener) {
        try {
            // Creation passes null as the result type because createDefinedDictionarySuccess takes
            // no argument and the reply is not used.
            RDefinedDictionaryService.getInstance().createDefinedDictionary(token, userId, companyId, row, new RListenerCallback(listener, null) {
                @Override
                public void success(Object result) {
                    listener.createDefinedDictionarySuccess();
                }
            });
        } catch (JSONException | UnsupportedEncodingException e) {
            RListenerCallback.failed(listener, e);
        }
    }

    @Override
    public void getDefinedDictionaryByConditions(String token, String userId, String companyId, String conditions, final GetDefinedDictionaryListener listener) {
        try {
            // The TypeToken carries the full generic type ArrayList<Dictionary>, which a class
            // literal cannot express under erasure; success casts the result back to that same
            // type.
            RDefinedDictionaryService.getInstance().getDefinedDictionaryByConditions(token, userId, companyId, conditions,
                    new RListenerCallback(listener, new TypeToken<ArrayList<Dictionary>>() {}.getType()) {
                @Override
                public void success(Object result) {
                    listener.getDefinedDictionarySuccess((ArrayList<Dictionary>) result);
                }
            });
        } catch (JSONException | UnsupportedEncodingException e) {
            RListenerCallback.failed(listener, e);
        }
    }
}
