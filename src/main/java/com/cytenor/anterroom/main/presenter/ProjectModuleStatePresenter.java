/*
 * Sends a data-state record for one item to RDataStateService, signed with the token and id of the
 * user held in GlobalData, and tells the ProjectModuleStateView given at construction once the
 * service reports success. The same view object is passed to BasePresenter and kept here for the
 * success call.
 */
package com.cytenor.anterroom.main.presenter;

import com.cytenor.anterroom.rcommon.RListenerCallback;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.service.RDataStateService;
import com.cytenor.anterroom.main.view.ProjectModuleStateView;
import com.cytenor.anterroom.project.presenter.BasePresenter;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records the signed-in user's state (such as read) of a project module's item.
 */
public class ProjectModuleStatePresenter extends BasePresenter {
    private ProjectModuleStateView projectModuleStateView;

    public ProjectModuleStatePresenter(ProjectModuleStateView projectModuleStateView) {
        super(projectModuleStateView);
        this.projectModuleStateView = projectModuleStateView;
    }

    /**
     * sourceType and sourceId name the item and entities carries the state fields; all three go to
     * the service as given, so the caller builds the entities object.
     */
    public void createDataState(int sourceType, String sourceId, JSONObject entities) {
        try {
            RDataStateService.getInstance().createDataState(GlobalData.getInstace().user.getToken(),
                    GlobalData.getInstace().user.getId(), sourceType, sourceId, entities, new RListenerCallback(this, null) {
                        @Override
                        public void success(Object result) {
                            projectModuleStateView.onModifyProjectModuleStateSuccess();
                        }
                    });
        } catch (JSONException | UnsupportedEncodingException e) {
            // Encoding or JSON errors thrown while the request is built are not rethrown; they go
            // to RListenerCallback.failed with this presenter, and the view's success method is
            // then never called.
            RListenerCallback.failed(this, e);
        }
    }
}
