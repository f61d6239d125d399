/*
 * Loads groups for a GetGroupsView. When local caching is on and the device is offline, it reads
 * them from the local DbGroupModel store; otherwise it fetches them from GetGroupsModel over the
 * network. Both sources report back to this presenter, which forwards each outcome to the view if
 * one is set.
 */
package com.cytenor.anterroom.common.presenter;

import com.ab.util.AbAppUtil;
import com.cytenor.anterroom.MyApplication;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.listener.OnListener;
import com.cytenor.anterroom.common.model.GetGroupsModel;
import com.cytenor.anterroom.common.model.GetGroupsModelImpl;
import com.cytenor.anterroom.common.view.GetGroupsView;
import com.cytenor.anterroom.rcommon.db.model.DbGroupModel;

public class GetGroupsPresenter implements OnListener {
    private GetGroupsModel groupsModel = new GetGroupsModelImpl();
    private GetGroupsView groupsView;
    private DbGroupModel dbGroupModel = new DbGroupModel();


    public GetGroupsPresenter(GetGroupsView view){
        groupsView = view;
    }

    public void getGroups(){
        if(GlobalData.getInstace().isSupportLocalCache){
            if(AbAppUtil.isNetworkAvailable(MyApplication.getInstance())){
                groupsModel.getGroups(this);
            }else{
                // The offline path reads the stored group rows instead of parsing a preferences
                // string. It passes this presenter, so its results arrive through the same three
                // callbacks.
                dbGroupModel.loadAllInfos(this);
            }
        }else{
            groupsModel.getGroups(this);
        }

    }

    @Override
    public void onSuccess() {

        if(groupsView !=null){
            groupsView.getGroupsOnSuccess();
        }

    }

    @Override
    public void onError(String errorInfo) {

        if(groupsView != null ){
            groupsView.showToast(errorInfo);
        }

    }

    @Override
    public void onFail() {

        if(groupsView != null ){
            groupsView.onFail();
        }
    }
}
