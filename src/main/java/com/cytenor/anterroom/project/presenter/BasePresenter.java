/*
 * Turns the generic request lifecycle callbacks into calls on one BaseView: a request start shows
 * a progress dialog and its end hides it. An error message becomes a toast, a failure is forwarded
 * to the view, and a plain success does nothing here.
 */
package com.cytenor.anterroom.project.presenter;

import com.cytenor.anterroom.common.view.BaseView;
import com.cytenor.anterroom.contacts.Listener.BaseListener;

public class BasePresenter implements BaseListener{
    /**
     * The presenters in this package pass their own view in through the constructor, so these
     * shared callbacks act on the same screen as their specific ones.
     */
    private BaseView baseView;

    public BasePresenter(BaseView baseView) {
        this.baseView = baseView;
    }

    @Override
    public void onStart() {
        if(baseView != null){
            baseView.showProgressDialog();
        }
    }

    @Override
    public void onFinish() {
        baseView.hideProgressDialog();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String errorInfo) {
        baseView.showToast(errorInfo);
    }

    @Override
    public void onFail() {
        baseView.onFail();
    }



    public BaseView getBaseView() {
        return baseView;
    }

    public void setBaseView(BaseView baseView) {
        this.baseView = baseView;
    }
}
