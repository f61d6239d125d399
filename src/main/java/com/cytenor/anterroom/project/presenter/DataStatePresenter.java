/*
 * Fetches data-state records, changes one record's state, and fetches the user's projects that
 * have unread data. All three requests go through DataStateModel with the token and id of the user
 * held in GlobalData. Each request registers this presenter as its listener, so results return
 * through the three success callbacks and reach DataStateView unchanged. Progress, error and
 * failure handling come from BasePresenter, which shares the same view.
 */
package com.cytenor.anterroom.project.presenter;

import com.cytenor.anterroom.common.data.DataStateInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.project.listener.GetMyProjectUnReadDataStateListener;
import com.cytenor.anterroom.project.listener.OnGetDataStateListener;
import com.cytenor.anterroom.project.listener.OnModifyDataStateListener;
import com.cytenor.anterroom.project.model.DataStateModel;
import com.cytenor.anterroom.project.model.DataStateModelImpl;
import com.cytenor.anterroom.project.view.DataStateView;

import java.util.ArrayList;

public class DataStatePresenter extends BasePresenter implements OnGetDataStateListener, OnModifyDataStateListener,GetMyProjectUnReadDataStateListener{
    private DataStateView dataStateView;
    private DataStateModel dataStateModel;

    public DataStatePresenter(DataStateView dataStateView) {
        super(dataStateView);
        this.dataStateView = dataStateView;
        this.dataStateModel = new DataStateModelImpl();
    }

    /**
     * conditions is passed through as given, and the model decides its format. The list arrives
     * later through getDataStateOnSuccess rather than as a return value.
     */
    public void getDataState(String conditions) {
        dataStateModel.getDataStateList(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), conditions, this);
    }

    /**
     * sourceType and sourceId together pick the record whose state the model changes. Success
     * reaches the view as onModifyStateSuccess.
     */
    public void modifyDataState(int sourceType, String sourceId) {
        dataStateModel.modifyDataState(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), sourceType, sourceId, this);
    }

    //获取用户未读数据
    public void getMyProjectUnReadDataState(){
        dataStateModel.getMyProjectUnReadDataState(GlobalData.getInstace().user.getToken(),GlobalData.getInstace().user.getId(),this);
    }

    @Override
    public void getDataStateOnSuccess(ArrayList<DataStateInfo> dataStateInfos) {
        dataStateView.getDataStateOnSuccess(dataStateInfos);
    }

    @Override
    public void modifyDataStateOnSuccess() {
        dataStateView.onModifyStateSuccess();
    }

    @Override
    public void getMyProjectUnReadDataStateSuccess(ArrayList<DataStateInfo> unReadDataProjects) {
        dataStateView.getMyProjectUnReadDataStateOnSuccess(unReadDataProjects);
    }
}
