/*
 * Carries out both project edits by calling the RCRCustomerService singleton with an
 * RListenerCallback that wraps the caller's listener. The callbacks are built with a null type,
 * and success ignores the result object and calls the listener's success method, which takes no
 * arguments. An UnsupportedEncodingException thrown while the request is built goes to the same
 * listener through RListenerCallback.failed. Callers therefore hear about problems only through
 * the listener and never see an exception from these methods.
 */
package com.cytenor.anterroom.project.model;

import com.cytenor.anterroom.rcommon.RListenerCallback;
import com.cytenor.anterroom.common.service.corporation.RCRCustomerService;
import com.cytenor.anterroom.project.listener.UpdateCustomerListener;
import com.cytenor.anterroom.project.listener.UpdateProjectSupplyListener;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * Customer and project supply updates through RCRCustomerService.
 */
public class ClientProjectModifyModelImpl implements ClientProjectModifyModel {
    @Override
    public void updateCustomer(String token, String userId, String projectId, JSONObject row, final UpdateCustomerListener listener) {
        try {
            // The listener is captured and called directly on success, so it must not be null.
            RCRCustomerService.getInstance().updateCustomer(token, userId, projectId, row, new RListenerCallback(listener, null) {
                @Override
                public void success(Object result) {
                    listener.updateCustomerOnSuccess();
                }
            });
        } catch (UnsupportedEncodingException e) {
            // Encoding failures are passed to the listener instead of being thrown, so the method
            // returns normally.
            RListenerCallback.failed(listener, e);
        }
    }

    @Override
    public void updateProjectSupply(String token, String userId, String projectId, JSONObject row, final UpdateProjectSupplyListener listener) {
        try {
            RCRCustomerService.getInstance().updateProjectSupply(token, userId, projectId, row, new RListenerCallback(listener, null) {
                @Override
                public void success(Object result) {
                    listener.updateProjectSupplyOnSuccess();
                }
            });
        } catch (UnsupportedEncodingException e) {
            // Same failure path as updateCustomer: the listener receives the encoding error.
            RListenerCallback.failed(listener, e);
        }
    }
}
