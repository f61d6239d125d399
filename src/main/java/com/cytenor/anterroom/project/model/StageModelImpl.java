/*
 * Asks the project service for a project's phases and hands the list to the StageListener after
 * Gson has parsed it. A request that cannot be encoded is reported through the same listener.
 */
package com.cytenor.anterroom.project.model;

import com.cytenor.anterroom.rcommon.RListenerCallback;
import com.cytenor.anterroom.common.data.project.ProjectPhaseInfo;
import com.cytenor.anterroom.common.service.project.RPJProjectService;
import com.cytenor.anterroom.project.listener.StageListener;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * A project's phases through RPJProjectService.
 */
public class StageModelImpl implements StageModel {
    @Override
    public void getProjectPhaseListOfMobile(String token, String userId, String projectId, String conditions, final StageListener listener) {
        try {
            // The TypeToken makes RListenerCallback parse the reply data into a List of
            // ProjectPhaseInfo, so success only casts it before the listener gets it.
            RPJProjectService.getInstance().getProjectPhaseListOfMobile(token, userId, projectId, conditions,
                    new RListenerCallback(listener, new TypeToken<List<ProjectPhaseInfo>>() {}.getType()) {
                @Override
                public void success(Object result) {
                    listener.onGetStagesListener((List<ProjectPhaseInfo>) result);
                }
            });
        } catch (UnsupportedEncodingException e) {
            // Building the form body failed, so failed sends the listener an error and then
            // finish.
            RListenerCallback.failed(listener, e);
        }
    }
}
