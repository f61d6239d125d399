/*
 * Success-only callback for one ProjectInfo; it has no BaseListener error path.
 */
package com.cytenor.anterroom.main.listener;

import com.cytenor.anterroom.common.data.ProjectInfo;

public interface OnGetProjectInfoListenter {
    void onGetProjectInfoSuccess(ProjectInfo projectInfo);
}
