/*
 * Shows who a company folder is shared with, as a letter-indexed list. setupPresenter reads the
 * shares from the arguments and asks for the company's employees. setupView builds the list,
 * adapter and index bar over that same share list, so it relies on setupPresenter having run
 * first. Only when the employees arrive are the share targets named and the adapter attached, so
 * the rows and the letter index first appear with their names in place.
 */
package com.cytenor.anterroom.enterprise.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.cytenor.anterroom.common.base.MyBaseFragment;
import com.cytenor.anterroom.common.data.FileShareInfo;
import com.cytenor.anterroom.common.data.company.EmployeeInfo;
import com.cytenor.anterroom.common.global.Constant;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.contacts.data.MyIndexBarDataHelperImpl;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.adapter.CompanyFolderShareMemberAdapter;
import com.cytenor.anterroom.enterprise.presenter.CompanyEmployeePresenter;
import com.cytenor.anterroom.enterprise.view.CompanyEmployeeView;

import java.util.ArrayList;

/**
 * Who a company folder is shared with: the shares in the "fileShareInfos" argument, each an
 * employee of the company "companyId" (named once the employees arrive) or a department, with its
 * share mode, and the letter bar, which indexes each by its target's name.
 */
public class CompanyFileShareListFragment extends MyBaseFragment implements CompanyEmployeeView {

    @BindView(R.id.common_select_rv)
    RecyclerView commonSelectRv;
    @BindView(R.id.common_select_indexBar)
    IndexBar commonSelectIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;

    /**
     * Released in onDestroyView so the bound views are not held after the view is gone.
     */
    Unbinder unbinder;
    private CompanyFolderShareMemberAdapter adapter;
    private ArrayList<FileShareInfo> fileShareInfos;
    /**
     * Created once and later refilled in place, so it stays the same list object that setupView
     * hands to the adapter.
     */
    private ArrayList<EmployeeInfo> employeeInfos = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout_view = inflater.inflate(R.layout.fragment_common_select, container, false);
        unbinder = ButterKnife.bind(this, layout_view);
        return layout_view;
    }

    @Override
    protected void setupPresenter() {
        // A missing argument becomes an empty list, so setupView and the name loop never see null.
        fileShareInfos = (ArrayList<FileShareInfo>) getArguments().getSerializable("fileShareInfos");
        if (fileShareInfos == null) fileShareInfos = new ArrayList<>();
        // The employee filter is passed to the presenter as a condition string; the answer arrives
        // in getEmployeesOnSuccess.
        new CompanyEmployeePresenter(this).getEmployees(getArguments().getString("companyId"), " e.State=1 ");
    }

    @Override
    protected void setupView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        commonSelectRv.setLayoutManager(layoutManager);
        adapter = new CompanyFolderShareMemberAdapter(getActivity());
        // Both lists are handed over before any names are known; the adapter is only attached to
        // the list once the employees arrive.
        adapter.setFileShareInfos(fileShareInfos);
        adapter.setDepartmentMemberInfos(employeeInfos);
        commonSelectIndexBar.setmPressedShowTextView(tvSideBarHint)
                .setmLayoutManager(layoutManager)
                .setDataHelper(new MyIndexBarDataHelperImpl());
        // The first index is built before the targets have names; it is rebuilt once they are set.
        commonSelectIndexBar.setmSourceDatas(fileShareInfos).invalidate();
    }

    @Override
    public void getEmployeesOnSuccess(ArrayList<EmployeeInfo> employeeInfos) {
        // Clear and addAll rather than reassign, so the list object handed to the adapter is the
        // one refilled.
        this.employeeInfos.clear();
        this.employeeInfos.addAll(employeeInfos);
        for (FileShareInfo fileShareInfo : fileShareInfos) {
            // Employee targets are named through the adapter's lookup by user id over the
            // employees just loaded. Department targets are named from the global department list
            // instead.
            if (fileShareInfo.getShareTargetType() == Constant.SHARE_TO_FRIEND) {
                fileShareInfo.setTargetName(adapter.getDepartmentMemberByUserId(fileShareInfo.getShareTargetId()).getName());
            } else if (fileShareInfo.getShareTargetType() == Constant.SHARE_TO_PROJECT_GROUP) {
                fileShareInfo.setTargetName(GlobalData.getInstace().searchDepartment(GlobalData.getInstace().allDepartmentInfos,
                        fileShareInfo.getShareTargetId()).getName());
            }
        }
        // The index bar sorts by target name, so it is rebuilt now that the names are filled in.
        commonSelectIndexBar.setmSourceDatas(fileShareInfos).invalidate();
        commonSelectRv.setAdapter(adapter);
    }

    @Override
    public void getEmployeesByUserIdsOnSuccess(ArrayList<EmployeeInfo> employeeInfos) {
    }

    @Override
    public void getEmployeesByClassifyOnSuccess(ArrayList<EmployeeInfo> employeeInfos) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
