/*
 * Forwards both calls to RProjectService and wraps the listener in GroupModelImpl.done, so any
 * result body is dropped and only onSuccess reaches the listener. Because done takes a
 * BaseListener, OnAddProjectGroupListener has to be one. An UnsupportedEncodingException raised
 * when a request starts is printed, and the listener is not called.
 */
package com.cytenor.anterroom.contacts.model;

import com.cytenor.anterroom.common.service.RProjectService;
import com.cytenor.anterroom.contacts.Listener.BaseListener;
import com.cytenor.anterroom.contacts.Listener.OnAddProjectGroupListener;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * A project's groups (ProjectService); each success is the listener's onSuccess.
 */
public class ProjectGroupModelImpl implements ProjectGroupModel {
    @Override
    public void addProjectGroup(String token, String userId, String projectId, JSONObject row, OnAddProjectGroupListener listener) {
        try {
            RProjectService.getInstance().addProjectGroup(token, userId, projectId, row, GroupModelImpl.done(listener));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void modifyProjectGroup(String token, String userId, String groupId, JSONObject row, BaseListener listener) {
        try {
            RProjectService.getInstance().modifyProjectGroup(token, userId, groupId, row, GroupModelImpl.done(listener));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
