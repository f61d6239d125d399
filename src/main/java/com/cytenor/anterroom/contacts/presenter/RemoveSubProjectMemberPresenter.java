/*
 * Drives the remove-member and quit-group actions. Each public request method records which kind
 * of request it is, then hands the work to a SubProjectModelImpl with this presenter as the
 * listener. The model's callbacks are forwarded to the BaseGroupInfoView for progress, success and
 * error display. The isQuit flag is shared between the request methods and onSuccess, so one
 * request should finish before the next starts.
 */
package com.cytenor.anterroom.contacts.presenter;

import com.cytenor.anterroom.common.data.GroupInfo;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.data.SubProjectInfo;
import com.cytenor.anterroom.contacts.Listener.OnRemoveMemberListener;
import com.cytenor.anterroom.contacts.View.BaseGroupInfoView;
import com.cytenor.anterroom.contacts.model.SubProjectModelImpl;

import java.util.ArrayList;

public class RemoveSubProjectMemberPresenter implements OnRemoveMemberListener {

    private SubProjectModelImpl groupModel;

    private BaseGroupInfoView baseGroupInfoView;

    /**
     * Set before each request so onSuccess knows which view callback to fire; it is true only for
     * quitGroup.
     */
    private boolean isQuit = false;

    private GroupInfo groupInfo=null;

    public RemoveSubProjectMemberPresenter(BaseGroupInfoView baseGroupInfoView) {
        this.baseGroupInfoView = baseGroupInfoView;
        groupModel = new SubProjectModelImpl();
    }

    public void deleteGroupMember(GroupInfo groupInfo, ArrayList<MemberInfo> selectedMembers) {
        isQuit = false;
        groupModel.removeMember(groupInfo, selectedMembers, this);
    }

    public void quitGroup(GroupInfo groupInfo, ArrayList<MemberInfo> selectedMembers) {
        // Kept so onQuitSuccess can report which group was left. The cast below requires groupInfo
        // to be a SubProjectInfo at runtime, or a ClassCastException is thrown before the model is
        // called.
        this.groupInfo = groupInfo;
        isQuit = true;
        groupModel.RemoveProjectGroupMembers((SubProjectInfo) groupInfo, selectedMembers,this);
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
        if (isQuit) {
            baseGroupInfoView.onQuitSuccess(groupInfo);
            isQuit = false;
        } else {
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
