/*
 * Runs the project editing requests of one screen through a single ProjectModelImpl, acting as the
 * listener for seven callback interfaces. Each request method except the image upload reads the
 * token and user id from GlobalData at the moment of the call and passes this presenter as the
 * listener. The matching callback then forwards the result to the ModifyProjectView. Two info
 * callbacks notify GlobalHelper's project change listeners instead of the view, and both
 * onModifyProjectListener and onSuccess end in onModifyProjectSuccess.
 */
package com.cytenor.anterroom.contacts.presenter;

import com.cytenor.anterroom.common.data.CheckProjectDataInfo;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.global.GlobalHelper;
import com.cytenor.anterroom.contacts.Listener.CheckProjectNameListener;
import com.cytenor.anterroom.contacts.Listener.OnAddProjectMemberOfAdminListener;
import com.cytenor.anterroom.contacts.Listener.OnCheckProjectDataListener;
import com.cytenor.anterroom.contacts.Listener.OnCreateProjectListener;
import com.cytenor.anterroom.contacts.Listener.OnModifyProjectListener;
import com.cytenor.anterroom.contacts.Listener.OnModifyProjectSuperAdminListener;
import com.cytenor.anterroom.contacts.Listener.OnRemoveProjectListener;
import com.cytenor.anterroom.contacts.View.ModifyProjectView;
import com.cytenor.anterroom.contacts.model.ProjectModelImpl;
import com.cytenor.anterroom.project.presenter.BasePresenter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyProjectPresenter extends BasePresenter implements OnModifyProjectListener,
        OnCreateProjectListener,OnModifyProjectSuperAdminListener,OnAddProjectMemberOfAdminListener,
        OnCheckProjectDataListener, OnRemoveProjectListener, CheckProjectNameListener {
    private ModifyProjectView modifyProjectView;
    private ProjectModelImpl projectModel;

    public ModifyProjectPresenter(ModifyProjectView modifyProjectView){
        super(modifyProjectView);
        this.modifyProjectView = modifyProjectView;
        projectModel = new ProjectModelImpl();
    }

    public void saveProjectGroupMemberByDesigner(String parentGroupId,JSONObject jsonObject){
        // The parent group id and member JSON go to the model as given, with this presenter as the
        // listener for whatever callback the model raises.
        projectModel.saveProjectGroupMemberByDesigner(GlobalData.getInstace().user.getToken(),
                GlobalData.getInstace().user.getId(),parentGroupId,jsonObject,this);
    }

    public void modifyProject(ProjectInfo projectInfo,JSONObject jsonObject){
        // The whole ProjectInfo object goes to the model along with the change JSON, not just its
        // id.
        projectModel.modifyProject(GlobalData.getInstace().user.getToken(),
                GlobalData.getInstace().user.getId(),
                projectInfo,jsonObject,this);
    }

    /**
     * The model receives the token, user id and groupJsonObject; success reaches the view through
     * onCreateProjectListener.
     */
    public void createProject(ArrayList<String> members, String groupName, JSONObject groupJsonObject){
        //创建项目
        projectModel.createProject(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                groupJsonObject, this);
    }

    public void modifyProjectSuperAdmin(String projectId,String newSuperAdminId){
        // Success and failure come back on separate callbacks. Failure arrives through
        // onModifyProjectSuperAdminFail with an integer code.
        projectModel.modifyProjectSuperAdmin(GlobalData.getInstace().user.getToken(),
                GlobalData.getInstace().user.getId(), projectId, newSuperAdminId, this);
    }

    public void addProjectMemberOfAdmin(String groupId,JSONObject jsonObject){
        // The group id and member JSON are forwarded as given. Success is reported through
        // addProjectMemberOfAdminSuccess.
        projectModel.addProjectMemberOfAdmin(GlobalData.getInstace().user.getToken(),
                GlobalData.getInstace().user.getId(), groupId, jsonObject, this);
    }

    public void checkProjectData(String projectId){
        projectModel.checkProjectData(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), projectId, this);
    }

    public void checkProjectName(String companyId,String projectName){
        // For projectName "Tower A" and companyId "c1" the condition is {"Name":"Tower
        // A","CompanyId":"c1"}. The answer comes back as the isRepetition flag passed to
        // onCheckProjectNameSuccess.
        JSONObject condition = new JSONObject();
        try {
            condition.put("Name",projectName);
            condition.put("CompanyId",companyId);
        } catch (JSONException e) {
            // Only printed; the name check is still sent with whatever keys were added.
            e.printStackTrace();
        }
        projectModel.checkProjectByCondition(GlobalData.getInstace().user.getToken(),
                GlobalData.getInstace().user.getId(), condition, this);
    }

    public void removeProject(String projectId){
        projectModel.removeProject(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), projectId,
                this);
    }

    public void uploadProjectBackgroundImage(ProjectInfo projectInfo,String filePath){
        // This is the only request here sent without a token or user id. Only the project and the
        // local file path reach the model.
        projectModel.uploadProjectBackgroundImage(projectInfo, filePath, this);
    }

    @Override
    public void onModifyProjectListener() {
        modifyProjectView.onModifyProjectSuccess();
    }

    @Override
    public void onCreateProjectListener() {
        modifyProjectView.onCreateProjectSuccess();
    }

    @Override
    public void onCreateProjectLibListener() {

    }

    @Override
    public void onGetProjectInfoSuccess(ProjectInfo projectInfo) {
        // Project and group info callbacks run GlobalHelper's registered project change listeners
        // rather than calling the view.
        GlobalHelper.getInstance().executeProjectChangeListener();
    }

    @Override
    public void onGetSignleGroupSuccess(String groupId) {
        GlobalHelper.getInstance().executeProjectChangeListener();
    }

    @Override
    public void onModifyProjectSuperAdminListener() {
        modifyProjectView.onModifyProjectSuperAdminSuccess();
    }

    /**
     * The integer code reaches the view unchanged, so mapping each code to a message is left to
     * the view.
     */
    @Override
    public void onModifyProjectSuperAdminFail(int errorCode) {
        modifyProjectView.onModifyProjectSuperAdminFail(errorCode);
    }

    @Override
    public void onSuccess() {
        // Ends in the same view call as onModifyProjectListener, so the view cannot tell which of
        // the two callbacks fired.
        modifyProjectView.onModifyProjectSuccess();
    }

    @Override
    public void addProjectMemberOfAdminSuccess() {
        modifyProjectView.onAddProjectMemberOfAdminSuccess();
    }

    @Override
    public void checkProjectDataSuccess(CheckProjectDataInfo checkProjectDataInfo, String projectId) {
        // The project id comes back with the data, so the view can pair each result with the
        // checkProjectData call that asked for it.
        modifyProjectView.onCheckProjectDataSuccess(checkProjectDataInfo, projectId);
    }

    @Override
    public void removeProjectSuccess() {
        modifyProjectView.onRemoveProjectSuccess();
    }

    @Override
    public void checkProjectNameOnSuccess(boolean isRepetition) {
        modifyProjectView.onCheckProjectNameSuccess(isRepetition);
    }
}
