/*
 * Callbacks that carry a looked-up user, company or project, the invitation list, and the result
 * of answering an invitation.
 */
package com.cytenor.anterroom.main.view;

import com.cytenor.anterroom.common.data.CompanyInfo;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.data.project.InvitationListInfo;
import com.cytenor.anterroom.common.view.BaseView;

import java.util.ArrayList;

/**
 * What the screens that look up a user, a company or a project are told.
 */
public interface MainView extends BaseView {
    void onGetUserInfoSuccess(UserInfo userInfo);

    void onGetCompanyInfoSuccess(CompanyInfo companyInfo);

    void onGetProjectInfoSuccess(ProjectInfo projectInfo);

    void onGetInvitationListSuccess(ArrayList<InvitationListInfo> invitationList);

    /**
     * Only the id of the project whose invitation was answered comes back, not the new state.
     */
    void onSetInvitationStateSuccess(String projectId);

    void GetProjectInfoSuccess();

    /**
     * The only failure callback declared here, and it carries no details.
     */
    void GetCompanyInfoError();
}
