/*
 * Callbacks for plan edits: a single node saved and returned as PlanNodeInfo, a whole list saved,
 * or a plan deleted.
 */
package com.cytenor.anterroom.enterprise.view;

import com.cytenor.anterroom.common.data.company.PlanNodeInfo;
import com.cytenor.anterroom.common.view.BaseView;

public interface ModifyPlanView extends BaseView {
    void onModifyPlanSuccess(PlanNodeInfo planNodeInfo);

    void onModifyPlanListSuccess();

    void onDeletePlanSuccess();
}
