/*
 * Forwards the authority arguments unchanged to the RPJProjectService singleton. The listener
 * needs nothing from the reply, so the result type is null and success only calls
 * setAuthorityListener.
 */
package com.cytenor.anterroom.project.model;

import com.cytenor.anterroom.rcommon.RListenerCallback;
import com.cytenor.anterroom.common.service.project.RPJProjectService;
import com.cytenor.anterroom.project.listener.ProjectAuthorityListener;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * Read authority of project records through RPJProjectService.
 */
public class ProjectAuthorityModelImpl implements ProjectAuthorityModel {
    @Override
    public void setAuthority(String token, String userId, String projectId, int sourceType, String sourceId, int readAuthority,
                             JSONObject suite, final ProjectAuthorityListener listener) {
        try {
            RPJProjectService.getInstance().setAuthority(token, userId, projectId, sourceType, sourceId, readAuthority, suite,
                    new RListenerCallback(listener, null) {
                @Override
                public void success(Object result) {
                    listener.setAuthorityListener();
                }
            });
        } catch (UnsupportedEncodingException e) {
            // An encoding failure while the request is built reaches the listener through
            // RListenerCallback.failed instead of being thrown to the caller.
            RListenerCallback.failed(listener, e);
        }
    }
}
