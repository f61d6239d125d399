/*
 * Single-method callback. Its PlanTemplateListInfo rows have the same type as those in
 * GetPlanTemplateListener, so both template lists share one row type.
 */
package com.cytenor.anterroom.enterprise.listener;

import com.cytenor.anterroom.common.data.company.PlanTemplateListInfo;
import com.cytenor.anterroom.contacts.Listener.BaseListener;

import java.util.ArrayList;

/**
 * Delivers the company's own plan templates.
 */
public interface GetMyPlanTemplateListener extends BaseListener {
    void getMyPlanTemplateSuccess(ArrayList<PlanTemplateListInfo> planTemplateListInfos);
}
