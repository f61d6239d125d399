/*
 * Single-method callback for PlanProjectModel.modifyPlan; it returns the stored PlanNodeInfo
 * rather than a bare success.
 */
package com.cytenor.anterroom.enterprise.listener;

import com.cytenor.anterroom.common.data.company.PlanNodeInfo;
import com.cytenor.anterroom.contacts.Listener.BaseListener;

/**
 * Delivers a plan node as stored after its change.
 */
public interface ModifyPlanListener extends BaseListener {
    void modifyPlanSuccess(PlanNodeInfo planNodeInfo);
}
