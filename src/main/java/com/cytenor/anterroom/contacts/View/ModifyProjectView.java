/*
 * Declares callbacks for project name and data checks, creation, admin membership, removal,
 * modification and super-admin changes; only the super-admin change has a failure callback.
 */
package com.cytenor.anterroom.contacts.View;

import com.cytenor.anterroom.common.data.CheckProjectDataInfo;
import com.cytenor.anterroom.common.view.BaseView;

public interface ModifyProjectView extends BaseView {
    void onCheckProjectNameSuccess(boolean data);
    /**
     * The check result arrives together with a type string.
     */
    void onCheckProjectDataSuccess(CheckProjectDataInfo checkProjectDataInfo, String type);
    void onCreateProjectSuccess();
    void onAddProjectMemberOfAdminSuccess();
    void onRemoveProjectSuccess();
    void onModifyProjectSuccess();
    void onModifyProjectSuperAdminSuccess();
    void onModifyProjectSuperAdminFail(int errorCode);

}
