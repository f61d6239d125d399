/*
 * Sends a new project group to the model and turns the model's callbacks into view updates.
 * AddProjectGroup hands the token, user id, project id and group JSON to ProjectGroupModelImpl,
 * with this presenter as the listener. onStart and onFinish then show and hide the progress
 * dialog, onSuccess reports success to the view, and onError shows the message as a toast.
 */
package com.cytenor.anterroom.contacts.presenter;

import com.cytenor.anterroom.contacts.Listener.OnAddProjectGroupListener;
import com.cytenor.anterroom.contacts.View.AddProjectGroupView;
import com.cytenor.anterroom.contacts.model.ProjectGroupModel;
import com.cytenor.anterroom.contacts.model.ProjectGroupModelImpl;

import org.json.JSONObject;

public class AddProjectGroupPresenter implements OnAddProjectGroupListener {
    private AddProjectGroupView addProjectGroupView;
    private ProjectGroupModel projectGroupModel;

    public AddProjectGroupPresenter(AddProjectGroupView addProjectGroupView){
        this.addProjectGroupView=addProjectGroupView;
        projectGroupModel=new ProjectGroupModelImpl();
    }

    public void AddProjectGroup(String token,String userId,String projectId, JSONObject jsonObject){
        // The caller supplies the token and user id; they are not read from GlobalData here.
        projectGroupModel.addProjectGroup(token,userId,projectId,jsonObject,this);
    }
    @Override
    public void onStart() {
        addProjectGroupView.showProgressDialog();
    }

    @Override
    public void onFinish() {
        addProjectGroupView.hideProgressDialog();
    }

    @Override
    public void onSuccess() {
        addProjectGroupView.AddProjectGroupSuccess();
    }

    @Override
    public void onError(String errorInfo) {
        addProjectGroupView.showToast(errorInfo);
    }

    @Override
    public void onFail() {

    }
}
