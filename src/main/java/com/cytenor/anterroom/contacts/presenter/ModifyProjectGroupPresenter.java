/*
 * Sends changes to an existing project group and reports the outcome to a ModifyProjectGroupView.
 * mofifyProjectGroup passes the group id and change JSON, with the stored token and user id, to
 * ProjectGroupModelImpl. As the listener, this presenter shows and hides the progress dialog on
 * onStart and onFinish, reports success and shows error text as a toast.
 */
package com.cytenor.anterroom.contacts.presenter;

import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.contacts.Listener.BaseListener;
import com.cytenor.anterroom.contacts.View.ModifyProjectGroupView;
import com.cytenor.anterroom.contacts.model.ProjectGroupModel;
import com.cytenor.anterroom.contacts.model.ProjectGroupModelImpl;

import org.json.JSONObject;

public class ModifyProjectGroupPresenter  implements BaseListener{
    private ModifyProjectGroupView modifyProjectGroupView;
    private ProjectGroupModel projectGroupModel;
    /**
     * Read once from GlobalData at construction. Every request from this instance therefore
     * carries the user who was signed in when the presenter was created.
     */
    private String token = GlobalData.getInstace().user.getToken();
    private String userId = GlobalData.getInstace().user.getId();

    public ModifyProjectGroupPresenter(ModifyProjectGroupView modifyProjectGroupView){
        this.modifyProjectGroupView=modifyProjectGroupView;
        projectGroupModel=new ProjectGroupModelImpl();
    }

    public void mofifyProjectGroup(String GroupId,JSONObject jsonObject){
        // The group id and change JSON go to the model unchanged.
        projectGroupModel.modifyProjectGroup(token, userId, GroupId, jsonObject, this);
    }
    @Override
    public void onStart() {
        modifyProjectGroupView.showProgressDialog();
    }

    @Override
    public void onFinish() {
        modifyProjectGroupView.hideProgressDialog();
    }

    @Override
    public void onSuccess() {
        modifyProjectGroupView.modifyProjectGroupSuccess();
    }

    @Override
    public void onError(String errorInfo) {
        modifyProjectGroupView.showToast(errorInfo);
    }

    @Override
    public void onFail() {

    }
}
