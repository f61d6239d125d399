/*
 * Loads two kinds of spaces for a GetSpacesView: the user's own spaces and the spaces the user
 * follows. Each request goes to GetSpacesModel unless local caching is on and the device is
 * offline. In that case the matching local store, DbMySpaceModel or DbAttentionSpaceModel, is read
 * instead. Both requests report through the same callbacks, so the view receives
 * getSpacesOnSuccess for either one.
 */
package com.cytenor.anterroom.common.presenter;

import com.ab.util.AbAppUtil;
import com.cytenor.anterroom.MyApplication;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.listener.OnListener;
import com.cytenor.anterroom.common.model.GetSpacesModel;
import com.cytenor.anterroom.common.model.GetSpacesModelImpl;
import com.cytenor.anterroom.common.view.GetSpacesView;
import com.cytenor.anterroom.rcommon.db.model.DbAttentionSpaceModel;
import com.cytenor.anterroom.rcommon.db.model.DbMySpaceModel;

public class GetSpacesPresenter implements OnListener {
    private GetSpacesModel spacesModel;

    private DbMySpaceModel dbMySpaceModel;
    private DbAttentionSpaceModel dbAttentionSpaceModel;

    private GetSpacesView spacesView ;
    public GetSpacesPresenter(GetSpacesView view){
        spacesView = view;
        spacesModel = new GetSpacesModelImpl();
        dbMySpaceModel = new DbMySpaceModel();
        dbAttentionSpaceModel = new DbAttentionSpaceModel();
    }

    public void getSpaces(){
        if(GlobalData.getInstace().isSupportLocalCache){
            if(AbAppUtil.isNetworkAvailable(MyApplication.getInstance())){
                spacesModel.getSpaces(this);
            }else {
                dbMySpaceModel.loadAllInfos(this);
            }
        }else {
            spacesModel.getSpaces(this);
        }

    }

    public void  getUserAttentionSpaces(int sourceType){
        if(GlobalData.getInstace().isSupportLocalCache){
            if(AbAppUtil.isNetworkAvailable(MyApplication.getInstance())){
                spacesModel.getUserAttentionSpaces(sourceType,this);
            }else {
                // Offline, sourceType is not passed to the local store.
                dbAttentionSpaceModel.loadAllInfos(this);
            }
        }else {
            spacesModel.getUserAttentionSpaces(sourceType,this);
        }
    }

    @Override
    public void onSuccess() {
        // From this call alone the view cannot tell which of the two requests finished, so it has
        // to keep track of what it last asked for.
        if(spacesView!=null){
            spacesView.getSpacesOnSuccess();
        }
    }

    @Override
    public void onError(String errorInfo) {
        if(spacesView!=null){
            spacesView.showToast(errorInfo);
        }
    }

    @Override
    public void onFail() {
        if(spacesView!=null){
            spacesView.onFail();
        }
    }
}
