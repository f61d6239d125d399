/*
 * Subclasses must call setupPresenter before a login starts. loginOnSuccess reads
 * loginPresenter.userInfo and areaCode, which LoginPresenter's callback sets just before calling
 * back here. The area code saved is the one typed for the login, not a field of the user.
 */
package com.cytenor.anterroom.main.activity;

import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.util.SharedPreferencesHelper;
import com.cytenor.anterroom.main.presenter.LoginPresenter;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;

/**
 * The base of the login screen. It owns the loginPresenter and, once a login succeeds, keeps the
 * user in GlobalData, remembers the phone, area code, face image and token for the next start
 * (the remembered-phone login and the auto-login) and logs in to the IM service as the user's
 * TXUserId.
 */
public class BaseLoginActivity extends MyBaseActivity {
    public LoginPresenter loginPresenter;

    public void setupPresenter() {
        loginPresenter = new LoginPresenter(this);
    }

    public void loginOnSuccess() {
        UserInfo userInfo = loginPresenter.userInfo;
        GlobalData.getInstace().user = userInfo;
        // "Token" is the key LoginPresenter.loginByPhone reads back for the next login, and
        // isLogin is stored as true once a login has succeeded.
        SharedPreferencesHelper preferences = SharedPreferencesHelper.getInstance();
        preferences.saveData("MobilePhone", userInfo.getMobilePhone());
        preferences.saveData("AreaCode", loginPresenter.areaCode);
        preferences.saveData("FaceImage", userInfo.getFaceImage());
        preferences.saveData("Token", userInfo.getToken());
        preferences.saveData("isLogin", true);
        // Clearing isLoging here pairs with the reset in LoginCallback.onServiceError, so the flag
        // ends up false after either outcome.
        loginPresenter.isLoging = false;
        // The IM login runs only after the local state is saved and passes an empty second
        // argument. A failure only shows the IM error text; it does not undo the saved login.
        TIMManager.getInstance().login(userInfo.getTXUserId(), "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                showToast(desc);
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
