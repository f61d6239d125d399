/*
 * Two success callbacks for company-module posts: the add callback (spelled addCompanyPosSuccess)
 * carries the ProjectPostInfo of the new post, and the delete callback carries nothing.
 */
package com.cytenor.anterroom.enterprise.view;

import com.cytenor.anterroom.common.data.project.ProjectPostInfo;
import com.cytenor.anterroom.common.view.BaseView;

/**
 * Answers to CompanyPostPresenter: a post (comment, like, confirmation or read mark) on a company
 * module was added or removed.
 */
public interface CompanyPostView extends BaseView {
    void addCompanyPosSuccess(ProjectPostInfo projectPostInfo);
    void delCompanyPostSuccess();
}
