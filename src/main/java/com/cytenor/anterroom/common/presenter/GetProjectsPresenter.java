/*
 * Loads projects for a GetProjectsView and forwards the results to it, acting as listener for both
 * the GetProjectsModel network calls and the local DbProjectModel store. getProjects chooses the
 * source from the cache flag and the network state. getProjectsAndGroupsAndMembers always uses the
 * model, and getlocalProjects always uses the database. onStart and onFinish show and hide the
 * view's progress dialog around a request.
 */
package com.cytenor.anterroom.common.presenter;

import com.ab.util.AbAppUtil;
import com.cytenor.anterroom.MyApplication;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.listener.OnGetProjectsForClientListener;
import com.cytenor.anterroom.common.model.GetProjectsModel;
import com.cytenor.anterroom.common.model.GetProjectsModelImpl;
import com.cytenor.anterroom.common.view.GetProjectsView;
import com.cytenor.anterroom.contacts.Listener.BaseListener;
import com.cytenor.anterroom.project.listener.GetBrieflyProjectsListener;
import com.cytenor.anterroom.rcommon.db.model.DbProjectModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class GetProjectsPresenter implements BaseListener ,OnGetProjectsForClientListener, GetBrieflyProjectsListener{
    private GetProjectsModel projectsModel = new GetProjectsModelImpl();
    private GetProjectsView projectsView;

    private DbProjectModel dbProjectModel = new DbProjectModel();


    public GetProjectsPresenter(GetProjectsView view){
        projectsView = view;

    }

    public void getProjects(){
        // Choosing the source: with the cache off, the model is always used. With the cache on,
        // the model is used when the network is available and the local database when it is not.
        if(GlobalData.getInstace().isSupportLocalCache){
            if(AbAppUtil.isNetworkAvailable(MyApplication.getInstance())){
                projectsModel.getProjects(this);
            }else{
                dbProjectModel.loadAllInfos(this);
            }
        }else{
            projectsModel.getProjects(this);
        }

    }

    public void getProjectsAndGroupsAndMembers(){

        // Ignores the cache flag and the network state, so it still goes to the model when
        // offline.
        projectsModel.getProjectsAndGroupsAndMembers(this);
    }

    public void getProjectsForClient(JSONObject conditions){
    }

    public void getlocalProjects(){
        // Reads the database whatever the network state or cache setting.
        dbProjectModel.loadAllInfos(this);
    }

    @Override
    public void onSuccess() {
        if(projectsView!=null){
            projectsView.getProjectsOnSuccess();
        }
    }

    @Override
    public void onError(String errorInfo) {
        if(projectsView!= null){
            projectsView.showToast(errorInfo);
        }
    }

    @Override
    public void onFail() {
        if(projectsView!= null){
            projectsView.onFail();
        }
    }

    @Override
    public void onStart() {

        // Unlike the result callbacks, this method and onFinish call the view without a null
        // check, so the view must be set.
        projectsView.showProgressDialog();
    }

    @Override
    public void onFinish() {
        projectsView.hideProgressDialog();
    }

    @Override
    public void OnGetProjectsForClientOnSuccess() {
        if(projectsView!=null){
            projectsView.getProjectsForClientOnSuccess();
        }
    }

    @Override
    public void getBrieflyProjectsSuccess(ArrayList<ProjectInfo> projectInfos) {
        if(projectInfos.isEmpty()){

        }
    }
}
