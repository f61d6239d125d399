/*
 * Extends BaseView with two success callbacks, one for all projects and one for client projects.
 */
package com.cytenor.anterroom.common.view;

/**
 * Told when the projects, or the projects in which the user is the client, are in GlobalData.
 */
public interface GetProjectsView extends BaseView {
    void getProjectsOnSuccess();

    void getProjectsForClientOnSuccess();
}
