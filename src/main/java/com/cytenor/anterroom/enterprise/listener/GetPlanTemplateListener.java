/*
 * Callback for PlanProjectModel.getPlanTemplateList. It shares its PlanTemplateListInfo row type
 * with GetMyPlanTemplateListener, which serves getMyPlanTemplateList.
 */
package com.cytenor.anterroom.enterprise.listener;

import com.cytenor.anterroom.common.data.company.PlanTemplateListInfo;
import com.cytenor.anterroom.contacts.Listener.BaseListener;

import java.util.ArrayList;

/**
 * Delivers the system plan templates.
 */
public interface GetPlanTemplateListener extends BaseListener {
    void getPlanTemplateSuccess(ArrayList<PlanTemplateListInfo> planTemplateListInfos);
}
