/*
 * Six success callbacks, one for each kind of department lookup, each handing over ArrayLists of
 * DepartmentInfo, DepartmentMemberInfo or both.
 */
package com.cytenor.anterroom.enterprise.view;

import com.cytenor.anterroom.common.data.company.DepartmentInfo;
import com.cytenor.anterroom.common.data.company.DepartmentMemberInfo;
import com.cytenor.anterroom.common.view.BaseView;

import java.util.ArrayList;

/**
 * Told the departments and department members a company lookup found.
 */
public interface GetDepartmentView extends BaseView {
    void getDepartmentsSuccess(ArrayList<DepartmentInfo> departmentInfos);

    void getMyDepartmentsSuccess(ArrayList<DepartmentInfo> departmentInfos);

    /**
     * Departments come first and members second in this callback.
     */
    void getMyDepartmentsAndMembersSuccess(ArrayList<DepartmentInfo> departmentInfos, ArrayList<DepartmentMemberInfo> departmentMemberInfos);

    void getDepartmentMembersSuccess(ArrayList<DepartmentMemberInfo> departmentMemberInfos);

    void getDepartmentMembersAndMembersSuccess(ArrayList<DepartmentMemberInfo> departmentMemberInfos);

    /**
     * Members come first here, the reverse of getMyDepartmentsAndMembersSuccess, so callers must
     * pass the two lists in this order.
     */
    void getDepartmentAndMembersSuccess(ArrayList<DepartmentMemberInfo> departmentMemberInfos, ArrayList<DepartmentInfo> departmentInfos);
}
