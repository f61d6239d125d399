/*
 * Queries company spaces by a JSON condition string and forwards the resulting list to a
 * CompanySpaceView. getCompanySpaceByConditions sends the current user id and the string to
 * CompanyModelImpl, with this presenter as the listener. GetCompanySpaceByConditionsSuccess passes
 * the ArrayList of SpaceInfo on unchanged.
 */
package com.cytenor.anterroom.contacts.presenter;

import com.cytenor.anterroom.common.data.SpaceInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.contacts.Listener.OnGetCompanySpaceByConditionsListener;
import com.cytenor.anterroom.contacts.View.CompanySpaceView;
import com.cytenor.anterroom.contacts.model.CompanyModel;
import com.cytenor.anterroom.contacts.model.CompanyModelImpl;
import com.cytenor.anterroom.project.presenter.BasePresenter;

import java.util.ArrayList;

public class GetCompanySpacePresenter extends BasePresenter implements OnGetCompanySpaceByConditionsListener {

    private CompanySpaceView companySpaceView;
    private CompanyModel companyModel;
    public GetCompanySpacePresenter(CompanySpaceView companySpaceView) {
        super(companySpaceView);
        this.companySpaceView = companySpaceView;
        companyModel = new CompanyModelImpl();
    }

    public void getCompanySpaceByConditions(String jsonStr){
        // Only the user id is read from GlobalData and no token is sent. The condition string is
        // passed through as given, without parsing or checks.
        companyModel.getCompanySpaceByConditions(GlobalData.getInstace().user.getId(),
                jsonStr, this);
    }

    @Override
    public void GetCompanySpaceByConditionsSuccess(ArrayList<SpaceInfo> spaceInfos) {
        companySpaceView.getCompanySpaceByConditionsOnSuccess(spaceInfos);
    }
}
