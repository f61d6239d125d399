/*
 * Asks the RPJProjectService singleton for a project's space size and passes the reply to the
 * listener as an ArrayList of ProjectSpaceSizeInfo.
 */
package com.cytenor.anterroom.project.model;

import com.cytenor.anterroom.rcommon.RListenerCallback;
import com.cytenor.anterroom.common.data.project.ProjectSpaceSizeInfo;
import com.cytenor.anterroom.common.service.project.RPJProjectService;
import com.cytenor.anterroom.project.listener.ProjectSpaceSizeListener;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * A project's remaining storage space through RPJProjectService.
 */
public class ProjectSpaceSizeModelImpl implements ProjectSpaceSizeModel {
    @Override
    public void getSpaceSizeByProjectId(String token, String userId, String projectId, final ProjectSpaceSizeListener listener) {
        try {
            // The TypeToken keeps the generic element type, which a class literal cannot carry
            // under erasure, and success casts to that same type. Encoding failures go to the
            // listener through RListenerCallback.failed.
            RPJProjectService.getInstance().getSpaceSizeByProjectId(token, userId, projectId,
                    new RListenerCallback(listener, new TypeToken<ArrayList<ProjectSpaceSizeInfo>>() {}.getType()) {
                @Override
                public void success(Object result) {
                    listener.getProjectSpaceSizeSuccess((ArrayList<ProjectSpaceSizeInfo>) result);
                }
            });
        } catch (UnsupportedEncodingException e) {
            RListenerCallback.failed(listener, e);
        }
    }
}
