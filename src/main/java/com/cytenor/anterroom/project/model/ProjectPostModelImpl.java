/*
 * Forwards post calls to the RPJProjectService singleton. Creation asks for the reply as a
 * ProjectPostInfo and passes that object to the listener; deletion asks for no result type and
 * only signals completion. In both, an encoding failure while the request is built goes to the
 * listener through RListenerCallback.failed instead of being thrown.
 */
package com.cytenor.anterroom.project.model;

import com.cytenor.anterroom.rcommon.RListenerCallback;
import com.cytenor.anterroom.common.data.project.ProjectPostInfo;
import com.cytenor.anterroom.common.service.project.RPJProjectService;
import com.cytenor.anterroom.project.listener.ProjectPostListener;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * Likes, dislikes and comments through RPJProjectService; a created post comes back as itself.
 */
public class ProjectPostModelImpl implements ProjectPostModel {
    @Override
    public void createPost(String token, String userId, String projectId, JSONObject row, final ProjectPostListener listener) {
        try {
            // ProjectPostInfo is not generic, so a class literal is enough here and no TypeToken
            // is needed; the cast in success matches it.
            RPJProjectService.getInstance().createPost(token, userId, projectId, row, new RListenerCallback(listener, ProjectPostInfo.class) {
                @Override
                public void success(Object result) {
                    listener.onCreatePostListener((ProjectPostInfo) result);
                }
            });
        } catch (UnsupportedEncodingException e) {
            RListenerCallback.failed(listener, e);
        }
    }

    @Override
    public void deletePost(String token, String userId, String projectId, String id, final ProjectPostListener listener) {
        try {
            RPJProjectService.getInstance().deletePost(token, userId, projectId, id, new RListenerCallback(listener, null) {
                @Override
                public void success(Object result) {
                    listener.onDeletePostListener();
                }
            });
        } catch (UnsupportedEncodingException e) {
            RListenerCallback.failed(listener, e);
        }
    }
}
