/*
 * Sends the three data-state calls to the RDataStateService singleton, each with an
 * RListenerCallback that wraps the caller's listener. The two list calls share the STATES Gson
 * type, which is given to their callback, and on success they cast the result to
 * ArrayList<DataStateInfo>. The modify call passes a null type and reports only that it is done.
 * When the request cannot encode its arguments, the UnsupportedEncodingException goes to
 * RListenerCallback.failed, so the listener gets the failure and no exception leaves these
 * methods.
 */
package com.cytenor.anterroom.project.model;

import com.cytenor.anterroom.rcommon.RListenerCallback;
import com.cytenor.anterroom.common.data.DataStateInfo;
import com.cytenor.anterroom.common.service.RDataStateService;
import com.cytenor.anterroom.project.listener.GetMyProjectUnReadDataStateListener;
import com.cytenor.anterroom.project.listener.OnGetDataStateListener;
import com.cytenor.anterroom.project.listener.OnModifyDataStateListener;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Read states of project data through RDataStateService.
 */
public class DataStateModelImpl implements DataStateModel {
    /**
     * The anonymous TypeToken subclass keeps the full generic type ArrayList<DataStateInfo>, which
     * erasure would otherwise drop. It is built once and shared by both list calls.
     */
    private static final Type STATES = new TypeToken<ArrayList<DataStateInfo>>() {}.getType();

    @Override
    public void getDataStateList(String token, String userId, String conditions, final OnGetDataStateListener listener) {
        try {
            RDataStateService.getInstance().getDataStateList(token, userId, conditions, new RListenerCallback(listener, STATES) {
                @Override
                public void success(Object result) {
                    // The cast is not checked at runtime; it relies on the callback having built
                    // the result with STATES.
                    listener.getDataStateOnSuccess((ArrayList<DataStateInfo>) result);
                }
            });
        } catch (UnsupportedEncodingException e) {
            RListenerCallback.failed(listener, e);
        }
    }

    @Override
    public void modifyDataState(String token, String userId, int sourceType, String sourceId, final OnModifyDataStateListener listener) {
        try {
            // A null type is passed because the result is ignored: success only signals that the
            // change is done.
            RDataStateService.getInstance().modifyDataState(token, userId, sourceType, sourceId, new RListenerCallback(listener, null) {
                @Override
                public void success(Object result) {
                    listener.modifyDataStateOnSuccess();
                }
            });
        } catch (UnsupportedEncodingException e) {
            // Encoding errors reach the listener through the same static failed helper as the list
            // calls.
            RListenerCallback.failed(listener, e);
        }
    }

    @Override
    public void getMyProjectUnReadDataState(String token, String userId, final GetMyProjectUnReadDataStateListener listener) {
        try {
            // Uses the same STATES type as getDataStateList, so both callbacks receive an
            // ArrayList<DataStateInfo>.
            RDataStateService.getInstance().getMyProjectUnReadDataState(token, userId, new RListenerCallback(listener, STATES) {
                @Override
                public void success(Object result) {
                    listener.getMyProjectUnReadDataStateSuccess((ArrayList<DataStateInfo>) result);
                }
            });
        } catch (UnsupportedEncodingException e) {
            RListenerCallback.failed(listener, e);
        }
    }
}
