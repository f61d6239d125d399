/*
 * Callbacks for post requests on a company module.
 */
package com.cytenor.anterroom.enterprise.listener;

import com.cytenor.anterroom.common.data.project.ProjectPostInfo;

import com.cytenor.anterroom.contacts.Listener.BaseListener;

/**
 * Results of adding or removing a post (comment, like, confirmation, read mark) on a company module.
 */
public interface CompanyPostListener extends BaseListener {
    /**
     * Gets the reply read directly as one ProjectPostInfo. The delete method takes nothing because
     * that reply goes unused.
     */
    void addCompanyPostListener(ProjectPostInfo projectPostInfo);

    void delCompanyPostListener();
}
