/*
 * Sends favourite set and delete requests through PlanProjectModelImpl as the signed-in user and
 * tells SetFavoriteView which one succeeded. The same row shape serves both calls, and the
 * presenter is the model's listener for both.
 */
package com.cytenor.anterroom.enterprise.presenter;

import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.enterprise.listener.SetFavoriteListener;
import com.cytenor.anterroom.enterprise.model.PlanProjectModel;
import com.cytenor.anterroom.enterprise.model.PlanProjectModelImpl;
import com.cytenor.anterroom.enterprise.view.SetFavoriteView;
import com.cytenor.anterroom.project.presenter.BasePresenter;

import org.json.JSONObject;

/**
 * Stores or removes the user's favourite mark on a source ({SourceType, SourceId}).
 */
public class SetFavoritePresenter extends BasePresenter implements SetFavoriteListener {
    private PlanProjectModel planProjectModel;
    private SetFavoriteView setFavoriteView;

    public SetFavoritePresenter(SetFavoriteView baseView) {
        super(baseView);
        planProjectModel = new PlanProjectModelImpl();
        setFavoriteView = baseView;
    }

    public void setFavorite(JSONObject row) {
        // row goes to the model unchanged; token and id come from GlobalData, so a user must be
        // signed in.
        planProjectModel.setFavorite(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), row, this);
    }

    public void deleteFavorite(JSONObject row) {
        // Takes the same row as setFavorite; success comes back through a separate view method, so
        // the view learns which of the two finished.
        planProjectModel.deleteFavorite(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), row, this);
    }

    @Override
    public void setFavoriteSuccess() {
        setFavoriteView.setFavoriteSuccess();
    }

    @Override
    public void deleteFavoriteSuccess() {
        setFavoriteView.deleteFavoriteSuccess();
    }
}
