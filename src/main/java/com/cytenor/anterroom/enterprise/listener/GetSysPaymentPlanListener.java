/*
 * Callback shared by getPaymentPlan and getSysPaymentPlan of PlanProjectModel; both deliver their
 * PaymentPlanInfo stages through its single method.
 */
package com.cytenor.anterroom.enterprise.listener;

import com.cytenor.anterroom.common.data.company.PaymentPlanInfo;
import com.cytenor.anterroom.contacts.Listener.BaseListener;

import java.util.ArrayList;

/**
 * Delivers the stages of a payment plan or of a payment plan template.
 */
public interface GetSysPaymentPlanListener extends BaseListener {
    void getPaymentPlanSuccess(ArrayList<PaymentPlanInfo> paymentPlanInfos);
}
