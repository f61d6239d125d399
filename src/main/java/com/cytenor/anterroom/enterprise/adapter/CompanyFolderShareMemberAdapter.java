/*
 * Shows each share entry of a folder as a row whose target is either an employee or a department,
 * together with that entry's permission mode. Employee targets are looked up in the member list
 * given through setDepartmentMemberInfos. Department targets are looked up in the global
 * department data held by GlobalData. When a lookup finds nothing, the name and icon are not set
 * for that row. Tapping a row hands the bound share entry to the listener inherited from the
 * parent adapter.
 */
package com.cytenor.anterroom.enterprise.adapter;

import android.content.Context;
import android.view.View;

import com.cytenor.anterroom.common.data.FileShareInfo;
import com.cytenor.anterroom.common.data.GroupInfo;
import com.cytenor.anterroom.common.data.company.EmployeeInfo;
import com.cytenor.anterroom.common.global.Constant;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.mine.adapter.FolderShareMemeberAdapter;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;

public class CompanyFolderShareMemberAdapter extends FolderShareMemeberAdapter {

    /**
     * Members that employee targets are matched against; while it is null, no employee target
     * resolves.
     */
    private ArrayList<? extends EmployeeInfo> departmentMemberInfos;

    public CompanyFolderShareMemberAdapter(Context context){
        super(context);
    }

    public ArrayList<? extends EmployeeInfo> getDepartmentMemberInfos() {
        return departmentMemberInfos;
    }

    public void setDepartmentMemberInfos(ArrayList<? extends EmployeeInfo> departmentMemberInfos) {
        this.departmentMemberInfos = departmentMemberInfos;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final FileShareInfo fileShareInfo = (FileShareInfo) getFileShareInfos().get(position);
        if(fileShareInfo.getShareTargetType() == Constant.SHARE_TO_FRIEND) {
            // For SHARE_TO_FRIEND entries the target id is a user id, which is resolved by a
            // linear search of the member list.
            EmployeeInfo userInfo = getDepartmentMemberByUserId(fileShareInfo.getShareTargetId());
            if(userInfo != null) {
                holder.member_name.setText(userInfo.getName());
                RUtils.setSmallHead(holder.member_icon, userInfo.getFaceImage());
            }
        }else if(fileShareInfo.getShareTargetType() == Constant.SHARE_TO_PROJECT_GROUP) {
            // For SHARE_TO_PROJECT_GROUP entries the target id is searched among all departments
            // known globally, and a fixed department icon is shown instead of an avatar.
            GroupInfo groupInfo = GlobalData.getInstace().searchDepartment(GlobalData.getInstace().allDepartmentInfos, fileShareInfo.getShareTargetId());
            if(groupInfo != null) {
                holder.member_name.setText(groupInfo.getName());
                holder.member_icon.setImageResource(R.mipmap.department_icon);
            }
        }

        // Modes 0, 1 and 2 each map to a string resource; any other value leaves the mode text
        // unchanged.
        if(fileShareInfo.getShareMode() == 0) {
            holder.tv_share_mode.setText(R.string.unSetting);
        }else if (fileShareInfo.getShareMode() == 1){
            holder.tv_share_mode.setText(R.string.only_read);
        }else if(fileShareInfo.getShareMode() == 2){
            holder.tv_share_mode.setText(R.string.read_write);
        }
        // fileShareInfo is final, so the listener reports the entry bound in this call.
        holder.rlt_folder_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickShareItemListener != null){
                    onClickShareItemListener.onItemClick(fileShareInfo);
                }
            }
        });
    }

    /**
     * Returns the first member whose user id equals userId, or null if no member matches or no
     * list has been set.
     */
    public EmployeeInfo getDepartmentMemberByUserId(String userId){
        if(departmentMemberInfos != null){
            for (EmployeeInfo employeeInfo : departmentMemberInfos){
                if(employeeInfo.getUserId().equals(userId)){
                    return employeeInfo;
                }
            }
        }
        return null;
    }
}
