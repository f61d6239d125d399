/*
 * Works both as a screen and as the base of ManageCommonFragment. setupPresenter reads the company
 * and the module code. setupView binds the node adapter and then calls the overridable
 * getPlanNodes. getPlanProjectOnSuccess refills the list the adapter holds. A tap opens
 * PlanNodeInfoActivity with request 1, and an OK result from it runs getPlanNodes again.
 */
package com.cytenor.anterroom.enterprise.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cytenor.anterroom.common.base.MyBaseFragment;
import com.cytenor.anterroom.common.data.company.PaymentPlanInfo;
import com.cytenor.anterroom.common.data.company.PlanNodeInfo;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.activity.PlanNodeInfoActivity;
import com.cytenor.anterroom.enterprise.adapter.SelectNodeAdapter;
import com.cytenor.anterroom.enterprise.presenter.PlanProjectPresenter;
import com.cytenor.anterroom.enterprise.view.PlanProjectView;

import java.util.ArrayList;

/**
 * The plan nodes of the company's projects (plan type 2: the company's), project by project in
 * level order. A node opens its detail; a change made there reloads the list.
 */
public class PlanProjectFragment extends MyBaseFragment implements PlanProjectView, SelectNodeAdapter.OnItemClickListener {
    protected String companyId = "";
    /**
     * Holds the module code from "USER_APP_CODE". Only subclasses branch on it.
     */
    protected String userAppCode = "";
    protected ListView planNodeLv;
    protected TextView noDataTv;
    /**
     * It is refilled in place, since SelectNodeAdapter was given this same list.
     */
    private ArrayList<PlanNodeInfo> planNodeInfos = new ArrayList<>();
    private SelectNodeAdapter selectNodeAdapter;
    protected PlanProjectPresenter planProjectPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout_view = inflater.inflate(R.layout.fragment_plans_list, container, false);
        return layout_view;
    }

    @Override
    protected void setupPresenter() {
        companyId = getArguments().getString("CompanyId");
        userAppCode = getArguments().getString("USER_APP_CODE");
        planProjectPresenter = new PlanProjectPresenter(this);
    }

    @Override
    protected void setupView() {
        planNodeLv = (ListView) layout_view.findViewById(R.id.plans_list_lv);
        noDataTv = (TextView) layout_view.findViewById(R.id.plans_no_data_tv);
        selectNodeAdapter = new SelectNodeAdapter(getActivity());
        selectNodeAdapter.setPlanNodeInfos(planNodeInfos);
        selectNodeAdapter.setOnItemClickListener(this);
        planNodeLv.setAdapter(selectNodeAdapter);
        // Called last, after the views and the adapter are in place. Subclasses override
        // getPlanNodes, so their loading also starts here.
        getPlanNodes();
    }

    protected void getPlanNodes() {
        // The 2 selects the company's plans. Sorting by project name and then level code keeps
        // each project's nodes together.
        planProjectPresenter.getPlanProject(2, companyId, "order by p.ProjectName, p.LevelCode");
    }

    @Override
    public void getPlanProjectOnSuccess(ArrayList<PlanNodeInfo> planNodeInfos) {
        this.planNodeInfos.clear();
        this.planNodeInfos.addAll(planNodeInfos);
        selectNodeAdapter.notifyDataSetChanged();
        noDataTv.setVisibility(planNodeInfos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getPaymentPlanOnSuccess(ArrayList<PaymentPlanInfo> paymentPlanInfos) {
    }

    @Override
    public void selectNote(int position) {
        Intent intent = new Intent(getActivity(), PlanNodeInfoActivity.class);
        // The item is taken from the adapter at the tapped position and sent as the "planNodeInfo"
        // extra.
        intent.putExtra("planNodeInfo", selectNodeAdapter.getItem(position));
        // ManageCommonFragment also checks request 1 to raise needRefresh.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            getPlanNodes();
        }
    }
}
