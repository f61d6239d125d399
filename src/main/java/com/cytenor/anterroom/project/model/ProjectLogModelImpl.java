/*
 * Sends the log row to the RPJProjectService singleton and reports only completion: the callback
 * has no result type, and createProjectLogSuccess receives nothing. Encoding failures while
 * building the request go to the listener through RListenerCallback.failed.
 */
package com.cytenor.anterroom.project.model;

import com.cytenor.anterroom.rcommon.RListenerCallback;
import com.cytenor.anterroom.common.service.project.RPJProjectService;
import com.cytenor.anterroom.project.listener.ProjectLogCreateListener;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * Stores project logs through RPJProjectService.
 */
public class ProjectLogModelImpl implements ProjectLogModel {
    @Override
    public void createProjectLog(String token, String userId, String projectId, JSONObject row, final ProjectLogCreateListener listener) {
        try {
            RPJProjectService.getInstance().createProjectLog(token, userId, projectId, row, new RListenerCallback(listener, null) {
                @Override
                public void success(Object result) {
                    listener.createProjectLogSuccess();
                }
            });
        } catch (UnsupportedEncodingException e) {
            RListenerCallback.failed(listener, e);
        }
    }
}
