/*
 * Loads the spaces the signed-in user follows and passes them to a UIWebView.
 * getUserAttentionSpaces reads the token and user id from GlobalData when it is called and gives
 * this presenter to SpaceModelImpl as the listener. The progress dialog follows onStart and
 * onFinish, and errors become toasts. The result arrives through onGetSpacesSuccess, not
 * onSuccess.
 */
package com.cytenor.anterroom.contacts.presenter;

import com.cytenor.anterroom.common.data.SpaceInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.contacts.Listener.OnGetSpacesListener;
import com.cytenor.anterroom.contacts.View.UIWebView;
import com.cytenor.anterroom.contacts.model.SpaceModel;
import com.cytenor.anterroom.contacts.model.SpaceModelImpl;

public class AttentionSpacesPresenter implements OnGetSpacesListener {

    private UIWebView webView;
    private SpaceModel spaceModel;
    public AttentionSpacesPresenter(UIWebView webView){
        this.webView=webView;
        spaceModel=new SpaceModelImpl();
    }

    public void getUserAttentionSpaces(int sourceType,String searchKeyword){
        spaceModel.getUserAttentionSpaces(GlobalData.getInstace().user.getToken(),
                GlobalData.getInstace().user.getId(), sourceType, searchKeyword, this);
    }

    @Override
    public void onStart() {
        webView.showProgressDialog();
    }

    @Override
    public void onFinish() {
        webView.hideProgressDialog();
    }

    /**
     * The view is updated from onGetSpacesSuccess, which carries the SpaceInfo; this signal has no
     * payload to pass on.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String errorInfo) {
        webView.showToast(errorInfo);
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onGetSpacesSuccess(SpaceInfo spaceInfo) {
        webView.getUserAttentionSpacesSuccess(spaceInfo);
    }
}
