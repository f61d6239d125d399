/*
 * Combines BaseListener with the project-info and single-group listeners, adding two no-argument
 * callbacks for project creation and for its Lib variant.
 */
package com.cytenor.anterroom.contacts.Listener;

import com.cytenor.anterroom.main.listener.OnGetProjectInfoListenter;

public interface OnCreateProjectListener extends BaseListener, OnGetProjectInfoListenter, OnGetSignleGroupListener {

    void onCreateProjectListener();

    void onCreateProjectLibListener();
}
