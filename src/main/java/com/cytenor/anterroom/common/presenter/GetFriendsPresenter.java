/*
 * Loads the friend list for a GetFriendsView. With local caching on and no network, it parses the
 * JSON array stored under the local friends key into FriendInfo objects, copies them into the
 * global friendInfos list and reports success. In every other case GetFriendsModel fetches the
 * list and calls this presenter back. Each callback reaches the view only when the view is
 * non-null.
 */
package com.cytenor.anterroom.common.presenter;

import com.ab.util.AbAppUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytenor.anterroom.MyApplication;
import com.cytenor.anterroom.common.data.FriendInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.listener.OnListener;
import com.cytenor.anterroom.common.model.GetFriendsModel;
import com.cytenor.anterroom.common.model.GetFriendsModelImpl;
import com.cytenor.anterroom.common.util.SharedPreferencesHelper;
import com.cytenor.anterroom.common.view.GetFriendsView;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class GetFriendsPresenter implements OnListener{

    private GetFriendsModel friendsModel;
    private GetFriendsView friendsView ;

    public GetFriendsPresenter(GetFriendsView view){
        friendsView = view;
        friendsModel = new GetFriendsModelImpl();
    }

    public void getFriends(){

        // With caching off, the model is asked even when the device is offline.
        if(GlobalData.getInstace().isSupportLocalCache){
            if(AbAppUtil.isNetworkAvailable(MyApplication.getInstance())){
                friendsModel.getFriends(this);
            }else {
                String strFriends = (String) SharedPreferencesHelper.getInstance().getData("local_friends","");
                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<FriendInfo>>(){}.getType();
                ArrayList<FriendInfo> friendInfos = gson.fromJson(strFriends,listType);
                // A null parse result keeps the previous global list, and the view is still told
                // of success below.
                if(friendInfos !=null){
                    GlobalData.getInstace().friendInfos.clear();
                    GlobalData.getInstace().friendInfos.addAll(friendInfos);
                }

                onSuccess();
            }
        }else{
            friendsModel.getFriends(this);
        }
    }

    @Override
    public void onSuccess() {
        if(friendsView!=null){
            friendsView.getFriendsViewOnSuccess();
        }
    }

    @Override
    public void onError(String errorInfo) {
        if(friendsView!= null){
            friendsView.showToast(errorInfo);
        }
    }

    @Override
    public void onFail() {
        if(friendsView!= null){
            friendsView.onFail();
        }

    }
}
