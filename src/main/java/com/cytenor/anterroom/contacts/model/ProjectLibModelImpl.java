/*
 * Sends project library requests to RCRProjectLibService and turns each success into the
 * listener's own callbacks. commitProject gives no result type and treats the result as a String.
 * createProjectLib asks for a ProjectInfo and also records it in GlobalData. Exceptions raised
 * when a request starts are only printed.
 */
package com.cytenor.anterroom.contacts.model;

import com.cytenor.anterroom.rcommon.RListenerCallback;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.service.corporation.RCRProjectLibService;
import com.cytenor.anterroom.contacts.Listener.OnCommitProjectListener;
import com.cytenor.anterroom.contacts.Listener.OnCreateProjectListener;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * A company's project library (CRProjectLibService).
 */
public class ProjectLibModelImpl implements ProjectLibModel {
    @Override
    public void commitProject(String token, String userId, String companyId, JSONObject entities, final OnCommitProjectListener listener) {
        try {
            RCRProjectLibService.getInstance().commitProject(token, userId, companyId, entities, new RListenerCallback(listener, null) {
                @Override
                public void success(Object result) {
                    // With no type given, the result is cast straight to String and handed on.
                    listener.commitProjectSuccess((String) result);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The new company project joins GlobalData's projects.
     */
    @Override
    public void createProjectLib(String token, String userId, String companyId, JSONObject suite, final OnCreateProjectListener listener) {
        try {
            RCRProjectLibService.getInstance().createProjectLib(token, userId, companyId, suite, new RListenerCallback(listener, ProjectInfo.class) {
                @Override
                public void success(Object result) {
                    // The project is added to the shared list before either listener call, so
                    // listeners already find it there; onGetProjectInfoSuccess then runs before
                    // onCreateProjectLibListener.
                    GlobalData.getInstace().projectInfos.add((ProjectInfo) result);
                    listener.onGetProjectInfoSuccess((ProjectInfo) result);
                    listener.onCreateProjectLibListener();
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
