/*
 * Fetches one page of a company's projects. getProjects builds a query with a start offset, a
 * fixed page size of 10 and a keyword, then sends it with the user's token and id through
 * MaterialTrackProjectModel. The project callback hands the resulting list to the view. Of the
 * three GetMaterialTrackListener callbacks, only the project one forwards anything here.
 */
package com.cytenor.anterroom.enterprise.presenter;

import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.data.company.MaterialContactInfo;
import com.cytenor.anterroom.common.data.company.MaterialTypeInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.enterprise.listener.GetMaterialTrackListener;
import com.cytenor.anterroom.enterprise.model.MaterialTrackProjectModel;
import com.cytenor.anterroom.enterprise.model.MaterialTrackProjectModelImpl;
import com.cytenor.anterroom.enterprise.view.GetMaterialTrackProjectView;
import com.cytenor.anterroom.project.presenter.BasePresenter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMaterialTrackProjectsPresenter extends BasePresenter implements GetMaterialTrackListener {
    private GetMaterialTrackProjectView getMaterialTrackProjectView;
    private MaterialTrackProjectModel materialTrackProjectModel;
    public GetMaterialTrackProjectsPresenter(GetMaterialTrackProjectView baseView) {
        super(baseView);
        this.getMaterialTrackProjectView = baseView;
        materialTrackProjectModel = new MaterialTrackProjectModelImpl();
    }
    public void getProjects(String companyId, String KeyWord, int from){
        // This class keeps no paging state, so a caller that wants later pages has to track and
        // pass from itself.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("_from",from);
            jsonObject.put("_count",10);
            // org.json removes a key that is put with a null value, so a null KeyWord leaves
            // KeyWord out of the query instead of sending it.
            jsonObject.put("KeyWord",KeyWord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        materialTrackProjectModel.getProjects(GlobalData.getInstace().user.getToken(),GlobalData.getInstace().user.getId(),
                companyId,jsonObject,this);
    }
    @Override
    public void getProjectsSuccess(ArrayList<ProjectInfo> projectInfos){
        getMaterialTrackProjectView.getMaterialTrackProjectOnSuccess(projectInfos);
    }

    /**
     * Left empty, so contact lists that reach this presenter go nowhere.
     */
    @Override
    public void getMaterialContactsSuccess(ArrayList<MaterialContactInfo> materialContactInfos) {

    }

    @Override
    public void getMaterialTypesSuccess(ArrayList<MaterialTypeInfo> materialTypeInfos) {

    }
}
