/*
 * Callback shared by getProjectPlan and getSysPlan of PlanProjectModel, so the call alone does not
 * tell the receiver which query answered.
 */
package com.cytenor.anterroom.enterprise.listener;

import com.cytenor.anterroom.common.data.company.PlanNodeInfo;
import com.cytenor.anterroom.contacts.Listener.BaseListener;

import java.util.ArrayList;

/**
 * Delivers the plan nodes of a project or of a plan template.
 */
public interface GetPlanProjectListener extends BaseListener {
    void getPlanProjectSuccess(ArrayList<PlanNodeInfo> planNodeInfos);
}
