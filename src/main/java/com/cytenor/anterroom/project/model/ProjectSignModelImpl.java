/*
 * Sends any signer method name to the RPJProjectService singleton and uses that name twice: to
 * pick the result type before sending, and to pick the listener method once the reply arrives.
 * Only createProjectSign expects a ProjectSignInfo back; the other names report completion alone.
 */
package com.cytenor.anterroom.project.model;

import com.cytenor.anterroom.rcommon.RListenerCallback;
import com.cytenor.anterroom.common.data.project.ProjectSignInfo;
import com.cytenor.anterroom.common.service.project.RPJProjectService;
import com.cytenor.anterroom.project.listener.ProjectSignListener;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * Signer calls through RPJProjectService; each reports to the listener method of its name.
 */
public class ProjectSignModelImpl implements ProjectSignModel {
    @Override
    public void projectSign(final String method, String token, String userId, String projectId, int sourceType, String sourceId,
                            JSONObject suite, final ProjectSignListener listener) {
        try {
            RPJProjectService.getInstance().projectSign(method, token, userId, projectId, sourceType, sourceId, suite,
                    new RListenerCallback(listener, method.equals("createProjectSign") ? ProjectSignInfo.class : null) {
                @Override
                public void success(Object result) {
                    if (method.equals("createProjectSign")) {
                        listener.onCreateProjectSignListener((ProjectSignInfo) result);
                    } else if (method.equals("cancelProjectSign")) {
                        listener.onCancelProjectSignListener();
                    } else if (method.equals("saveProjectSignEntities")) {
                        listener.onSaveProjectSignEntitiesListener();
                    } else {
                        // Any name not matched above, including a misspelled one, lands here and
                        // is reported as a remind success.
                        listener.onSetProjectSignRemindListener();
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            RListenerCallback.failed(listener, e);
        }
    }
}
