/*
 * Two callbacks with the same list type, PlanTemplateListInfo: one for the general template list
 * and one for the user's own templates.
 */
package com.cytenor.anterroom.enterprise.view;

import com.cytenor.anterroom.common.data.company.PlanTemplateListInfo;
import com.cytenor.anterroom.common.view.BaseView;

import java.util.ArrayList;

public interface PlanTemplateView extends BaseView {
    void getPlanTemplateOnSuccess(ArrayList<PlanTemplateListInfo> planTemplateListInfos);

    void getMyPlanTemplateOnSuccess(ArrayList<PlanTemplateListInfo> planTemplateListInfos);
}
