package com.cytenor.anterroom.enterprise.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytenor.anterroom.common.data.company.PaymentPlanInfo;
import com.cytenor.anterroom.enterprise.adapter.DJHTPaymentPlanAdapter;

import java.util.ArrayList;

/**
 * The list behind a managed module: for the payment codes (SK_*) the payment plan of the contract
 * ("PlanPaymentType" 2, "ContractId") or of the project (other types), for the other codes the
 * project's plan nodes in level order. A change made in a node's detail sets needRefresh.
 */
public class ManageCommonFragment extends PlanProjectFragment {
    public boolean needRefresh = false;

    private String projectId = "";
    private String contractId = "";
    private int planPaymentType = 2;
    private ArrayList<PaymentPlanInfo> paymentPlanInfos = new ArrayList<>();
    private DJHTPaymentPlanAdapter djhtPaymentPlanAdapter;

    @Override
    protected void setupPresenter() {
        super.setupPresenter();
        Bundle bundle = getArguments();
        projectId = bundle.getString("ProjectId");
        contractId = bundle.getString("ContractId");
        planPaymentType = bundle.getInt("PlanPaymentType", 2);
    }

    @Override
    protected void setupView() {
        super.setupView();
        if (userAppCode.startsWith("SK_")) {
            djhtPaymentPlanAdapter = new DJHTPaymentPlanAdapter(getActivity());
            djhtPaymentPlanAdapter.setPaymentPlanInfos(paymentPlanInfos);
            planNodeLv.setAdapter(djhtPaymentPlanAdapter);
        }
    }

    @Override
    protected void getPlanNodes() {
        if (userAppCode.startsWith("SK_")) {
            planProjectPresenter.getPaymentPlan(planPaymentType, planPaymentType == 2 ? contractId : projectId, "order by ItemIndex");
        } else {
            planProjectPresenter.getPlanProject(1, projectId, "order by p.LevelCode");
        }
    }

    /**
     * The project has just been loaded in full: its list is asked for again.
     */
    public void setProjectId(String projectId) {
        this.projectId = projectId;
        getPlanNodes();
    }

    @Override
    public void getPaymentPlanOnSuccess(ArrayList<PaymentPlanInfo> paymentPlanInfos) {
        this.paymentPlanInfos.clear();
        this.paymentPlanInfos.addAll(paymentPlanInfos);
        djhtPaymentPlanAdapter.notifyDataSetChanged();
        noDataTv.setVisibility(paymentPlanInfos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            needRefresh = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
