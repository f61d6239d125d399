/*
 * Single success callback; the contacts arrive as an ArrayList of ExternalContactInfo, in the
 * order the presenter passes them.
 */
package com.cytenor.anterroom.enterprise.view;

import com.cytenor.anterroom.common.data.company.ExternalContactInfo;

import java.util.ArrayList;

import com.cytenor.anterroom.common.view.BaseView;

/**
 * Answer to GetExternalContactsPresenter: a company's external contacts.
 */
public interface GetExternalContactsView extends BaseView {
    void getExternalContactsOnSuccess(ArrayList<ExternalContactInfo> externalContactInfos);
}
