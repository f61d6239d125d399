/*
 * Runs two permission tasks through PermissionQueryModel: looking up a work group's members by
 * function permission, and setting a project's business assigner to a user. Both take the user's
 * token and id from GlobalData and pass this presenter as the listener. The member list goes to
 * the view's onGetPermissionGroupMembers, and a bare onSuccess reaches the view as
 * onAssignSuccess.
 */
package com.cytenor.anterroom.enterprise.presenter;

import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.enterprise.listener.OnGetPermissionGroupMembersListener;
import com.cytenor.anterroom.enterprise.model.PermissionQueryModel;
import com.cytenor.anterroom.enterprise.model.PermissionQueryModelImpl;
import com.cytenor.anterroom.enterprise.view.PermissionQueryView;
import com.cytenor.anterroom.project.presenter.BasePresenter;

import java.util.List;

public class PermissionQueryPresenter extends BasePresenter implements OnGetPermissionGroupMembersListener {
    private PermissionQueryModel permissionQueryModel;
    private PermissionQueryView permissionQueryView;
    public PermissionQueryPresenter(PermissionQueryView baseView) {
        super(baseView);
        permissionQueryModel = new PermissionQueryModelImpl();
        permissionQueryView = baseView;
    }

    /**
     * appCode, workGroupId and functionCondition go to the model unchanged.
     */
    public void getGroupMemberFunctionsPermission(String appCode , String workGroupId , String functionCondition){
        permissionQueryModel.getGroupMemberFunctionsPermission(GlobalData.getInstace().user.getToken() , GlobalData.getInstace().user.getId() , appCode , workGroupId ,
                functionCondition , this);
    }
    /**
     * userId is the user to assign to the project, not the logged-in user, whose id comes from
     * GlobalData.
     */
    public void modifyProjectBusinessAssigner(String projectId , String userId){
        permissionQueryModel.modifyProjectBusinessAssigner(GlobalData.getInstace().user.getToken() , GlobalData.getInstace().user.getId() , projectId ,userId, this);
    }
    @Override
    public void onGetPermissionGroupMembers(List<MemberInfo> list) {
        permissionQueryView.onGetPermissionGroupMembers(list);
    }

    /**
     * Carries no data; the view only learns that the change succeeded.
     */
    @Override
    public void onSuccess() {
        permissionQueryView.onAssignSuccess();
    }
}
