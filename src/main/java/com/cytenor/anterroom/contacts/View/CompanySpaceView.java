/*
 * Declares one callback, extending BaseView, that receives a list of SpaceInfo results for a
 * conditional company-space query.
 */
package com.cytenor.anterroom.contacts.View;

import com.cytenor.anterroom.common.data.SpaceInfo;
import com.cytenor.anterroom.common.view.BaseView;

import java.util.ArrayList;

public interface CompanySpaceView extends BaseView {
    void getCompanySpaceByConditionsOnSuccess(ArrayList<SpaceInfo> spaceInfos);
}
