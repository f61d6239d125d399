/*
 * Keeps the parent's letter-indexed list and search, but loads the list from the company's
 * employees. A pick is returned by finishing with a result, not through the host's onSave.
 */
package com.cytenor.anterroom.enterprise.fragment;

import android.app.Activity;
import android.content.Intent;

import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.data.company.EmployeeInfo;
import com.cytenor.anterroom.enterprise.presenter.CompanyEmployeePresenter;
import com.cytenor.anterroom.enterprise.view.CompanyEmployeeView;

import java.util.ArrayList;

/**
 * 指派项目经理 / 指派监理: the company's active employees classified by "Classify" (2 project
 * manager, 4 supervisor), by letter and searchable; tapping one returns them to the caller under
 * "selectedMembers" with the "ProjectId" and "Classify" it was opened for.
 */
public class SelectProjectManagerFragment extends PermissionQueryFragment implements CompanyEmployeeView {

    private int classify;
    private String projectId;

    @Override
    protected void setupPresenter() {
        companyId = getArguments().getString("CompanyId");
        projectId = getArguments().getString("ProjectId");
        // Without the argument, the classify is 0.
        classify = getArguments().getInt("Classify", 0);
        // The filter keeps employees with State 1 and a non-empty UserId.
        new CompanyEmployeePresenter(this).getEmployeesByClassify(companyId, classify, " e.State=1 and e.UserId !='' ");
    }

    @Override
    protected void onPick(UserInfo userInfo) {
        selectDepartmentMemberInfos.clear();
        selectDepartmentMemberInfos.add(userInfo);
        Intent intent = new Intent();
        // The extra is the whole list, which onPick has just reduced to one person.
        intent.putExtra("selectedMembers", selectDepartmentMemberInfos);
        intent.putExtra("ProjectId", projectId);
        intent.putExtra("Classify", classify);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void getEmployeesByClassifyOnSuccess(ArrayList<EmployeeInfo> employeeInfos) {
        showMembers(employeeInfos);
    }

    @Override
    public void getEmployeesOnSuccess(ArrayList<EmployeeInfo> employeeInfos) {
    }

    @Override
    public void getEmployeesByUserIdsOnSuccess(ArrayList<EmployeeInfo> employeeInfos) {
    }
}
