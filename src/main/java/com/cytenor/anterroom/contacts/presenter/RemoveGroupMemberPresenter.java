/*
 * Removes members from a chat group, or leaves it through quitGroup, and reports the result to a
 * BaseGroupInfoView. Every request method goes to GroupModelImpl with this presenter as the
 * listener. Because they share one onSuccess, the isQuit flag and the stored groupInfo tell a quit
 * apart from an ordinary removal. Progress follows onStart and onFinish, and errors become toasts.
 */
package com.cytenor.anterroom.contacts.presenter;

import com.cytenor.anterroom.common.data.GroupInfo;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.contacts.Listener.OnRemoveMemberListener;
import com.cytenor.anterroom.contacts.View.BaseGroupInfoView;
import com.cytenor.anterroom.contacts.model.GroupModelImpl;

import java.util.ArrayList;

public class RemoveGroupMemberPresenter implements OnRemoveMemberListener {
    private BaseGroupInfoView baseGroupInfoView;
    /**
     * isQuit is set only by quitGroup and cleared in onSuccess, onError and onFail. groupInfo is
     * kept for the quit success call.
     */
    private boolean isQuit = false;
    private GroupInfo groupInfo = null;
    private GroupModelImpl groupModel;
    public RemoveGroupMemberPresenter(BaseGroupInfoView baseGroupInfoView){
        this.baseGroupInfoView=baseGroupInfoView;
        groupModel=new GroupModelImpl();
    }

    public void deleteGroupMember(GroupInfo groupInfo,ArrayList<MemberInfo> memberInfos){
        // This list form sends no token or user id, and it does not change isQuit.
        groupModel.removeMember(groupInfo, memberInfos, this);        //删除群成员
    }

    /**
     * 删除单个成员
     * @param groupInfo
     * @param removeMember
     */
    public void removeSignleMember(GroupInfo groupInfo,MemberInfo removeMember){
        // The single-member form reads the token and id from GlobalData at each call.
        groupModel.removeSignleMember(GlobalData.getInstace().user.getToken(),
                GlobalData.getInstace().user.getId(),
                groupInfo, removeMember, this);
    }

    public void quitGroup(GroupInfo groupInfo,ArrayList<MemberInfo> memberInfos){
        this.groupInfo = groupInfo;
        isQuit = true;
        // Only the first member of the list is sent. An empty list makes get(0) throw
        // IndexOutOfBoundsException before any request starts.
        groupModel.removeSignleMember(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                groupInfo, memberInfos.get(0), this);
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
        // After quitGroup, the view gets onQuitSuccess with the saved group and the flag is
        // cleared. The next success is then reported as an ordinary removal.
        if (isQuit){
            baseGroupInfoView.onQuitSuccess(groupInfo);
            isQuit = false;
        }else {
            baseGroupInfoView.onRemoveMemberSuccess();
        }

    }

    @Override
    public void onError(String errorInfo) {
        isQuit = false;
        baseGroupInfoView.showToast(errorInfo);
    }

    @Override
    public void onFail() {
        isQuit = false;
    }
}
