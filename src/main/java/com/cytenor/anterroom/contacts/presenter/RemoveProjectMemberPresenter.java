/*
 * Removes members from a project's group, or quits it, through ProjectModelImpl and reports the
 * result to a BaseGroupInfoView. Both request methods send the whole member list through
 * removeMember, with this presenter as the listener. The single onSuccess uses isQuit and the
 * stored groupInfo to choose between onQuitSuccess and onRemoveMemberSuccess.
 */
package com.cytenor.anterroom.contacts.presenter;

import com.cytenor.anterroom.common.data.GroupInfo;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.contacts.Listener.OnRemoveMemberListener;
import com.cytenor.anterroom.contacts.View.BaseGroupInfoView;
import com.cytenor.anterroom.contacts.model.ProjectModelImpl;

import java.util.ArrayList;

public class RemoveProjectMemberPresenter implements OnRemoveMemberListener{
    private BaseGroupInfoView baseGroupInfoView;
    private boolean isQuit = false;
    private GroupInfo groupInfo = null;
    private ProjectModelImpl groupModel;
    public RemoveProjectMemberPresenter(BaseGroupInfoView baseGroupInfoView){
        this.baseGroupInfoView=baseGroupInfoView;
        groupModel=new ProjectModelImpl();
    }

    public void deleteGroupMember(GroupInfo groupInfo, ArrayList<MemberInfo> memberInfos) {
        // Cleared here so that a removal started after a quit is reported as a removal.
        isQuit = false;
        groupModel.removeMember(groupInfo, memberInfos, this);        //删除群成员
    }

    public void quitGroup(GroupInfo groupInfo, ArrayList<MemberInfo> memberInfos) {
        this.groupInfo = groupInfo;
        isQuit = true;
        // Makes the same model call as deleteGroupMember. Only the flag and the saved group make
        // the reported outcome differ.
        groupModel.removeMember(groupInfo, memberInfos, this);
    }

    @Override
    public void onStart() {
        baseGroupInfoView.showProgressDialog();
    }

    @Override
    public void onFinish() {
        baseGroupInfoView.hideProgressDialog();
    }

    @Override
    public void onSuccess() {
        // A quit clears the flag once it is reported, so the next success without a new quitGroup
        // goes to onRemoveMemberSuccess.
        if (isQuit){
            baseGroupInfoView.onQuitSuccess(groupInfo);
            isQuit = false;
        }else {
            baseGroupInfoView.onRemoveMemberSuccess();
        }
    }

    @Override
    public void onError(String errorInfo) {
        baseGroupInfoView.showToast(errorInfo);
    }

    @Override
    public void onFail() {

    }
}
