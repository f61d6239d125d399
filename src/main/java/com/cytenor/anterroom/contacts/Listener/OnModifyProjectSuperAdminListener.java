/*
 * Extends BaseListener and the project-info listener with a success callback and a failure
 * callback that carries an int result code.
 */
package com.cytenor.anterroom.contacts.Listener;

import com.cytenor.anterroom.main.listener.OnGetProjectInfoListenter;

public interface OnModifyProjectSuperAdminListener extends BaseListener, OnGetProjectInfoListenter {
    void onModifyProjectSuperAdminListener();
    void onModifyProjectSuperAdminFail(int HResultCode);
}
