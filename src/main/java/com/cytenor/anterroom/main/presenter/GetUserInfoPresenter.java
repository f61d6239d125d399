/*
 * Builds a condition matching one user id, asks RUserService for matching users as a list of
 * UserInfo, and passes on only the first element.
 */
package com.cytenor.anterroom.main.presenter;

import com.cytenor.anterroom.rcommon.RListenerCallback;
import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.service.RUserService;
import com.cytenor.anterroom.main.view.MainView;
import com.cytenor.anterroom.project.presenter.BasePresenter;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Looks up one user by id; the view gets the user, or null when there is none.
 */
public class GetUserInfoPresenter extends BasePresenter {
    private MainView mainView;

    public GetUserInfoPresenter(MainView mainView) {
        super(mainView);
        this.mainView = mainView;
    }

    public void getUserInfo(String token, String userId) {
        try {
            // The requesting id is always GlobalData's current user; the userId argument only goes
            // into the condition. GlobalData.user must therefore be set before this is called.
            RUserService.getInstance().getUserInfoByConditions(token, GlobalData.getInstace().user.getId(),
                    "u.Id = '" + userId + "'", new RListenerCallback(this, new TypeToken<ArrayList<UserInfo>>() {}.getType()) {
                        @Override
                        public void success(Object result) {
                            ArrayList<UserInfo> userInfos = (ArrayList<UserInfo>) result;
                            // An empty result list becomes null, so the view has to handle a
                            // missing user.
                            mainView.onGetUserInfoSuccess(userInfos.isEmpty() ? null : userInfos.get(0));
                        }
                    });
        } catch (JSONException | UnsupportedEncodingException e) {
            RListenerCallback.failed(this, e);
        }
    }
}
