/*
 * Callbacks for two lookups on a project's plan: its nodes as PlanNodeInfo and its payment plan
 * entries as PaymentPlanInfo, each in an ArrayList.
 */
package com.cytenor.anterroom.enterprise.view;

import com.cytenor.anterroom.common.data.company.PaymentPlanInfo;
import com.cytenor.anterroom.common.data.company.PlanNodeInfo;
import com.cytenor.anterroom.common.view.BaseView;

import java.util.ArrayList;

public interface PlanProjectView extends BaseView {
    void getPlanProjectOnSuccess(ArrayList<PlanNodeInfo> planNodeInfos);

    void getPaymentPlanOnSuccess(ArrayList<PaymentPlanInfo> paymentPlanInfos);
}
