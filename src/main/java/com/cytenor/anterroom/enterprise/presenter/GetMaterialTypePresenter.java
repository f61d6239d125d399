/*
 * Serves a material screen with four lookups through one MaterialTrackProjectModel: material
 * types, contacts bound to a type, a paged keyword search of contacts, and paged work memos. Each
 * request is passed through or built here and sent with the user's token and id from GlobalData.
 * Answers come back through the GetMaterialTrackListener and GetWorkMemosListener callbacks, which
 * forward the lists to the view. Both contact requests name the same callback, so the callback
 * alone does not tell the view whether it asked by type or by keyword.
 */
package com.cytenor.anterroom.enterprise.presenter;

import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.data.company.MaterialContactInfo;
import com.cytenor.anterroom.common.data.company.MaterialTypeInfo;
import com.cytenor.anterroom.common.data.project.ProjectMemoInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.enterprise.listener.GetMaterialTrackListener;
import com.cytenor.anterroom.enterprise.listener.GetWorkMemosListener;
import com.cytenor.anterroom.enterprise.model.MaterialTrackProjectModel;
import com.cytenor.anterroom.enterprise.model.MaterialTrackProjectModelImpl;
import com.cytenor.anterroom.enterprise.view.GetMaterialTypeView;
import com.cytenor.anterroom.project.presenter.BasePresenter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMaterialTypePresenter extends BasePresenter implements GetMaterialTrackListener, GetWorkMemosListener {
    private GetMaterialTypeView getMaterialTypeView;
    private MaterialTrackProjectModel materialTrackProjectModel;
    public GetMaterialTypePresenter(GetMaterialTypeView baseView){
        super(baseView);
        this.getMaterialTypeView = baseView;
        materialTrackProjectModel = new MaterialTrackProjectModelImpl();
    }
    /**
     * json goes to the model untouched; unlike the other requests, nothing is built here.
     */
    public void getMaterialTypes(String companyId, JSONObject json){
        materialTrackProjectModel.getMaterialTypes(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                companyId,json,this);
    }
    public void getMaterialContacts(String companyId , String materialTypeInfoId){
        // Lookup by type: SourceId carries the material type id and IsBind is 1. No _from or
        // _count keys are set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SourceId",materialTypeInfoId);
            jsonObject.put("IsBind",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        materialTrackProjectModel.getMaterialContacts(GlobalData.getInstace().user.getToken(),GlobalData.getInstace().user.getId()
                ,companyId,jsonObject,this);
    }
    /**
     * form is stored under _from. Like getWorkMemos, this asks for pages of 10, with IsBind 1, but
     * it filters by KeyWord instead of SourceId.
     */
    public void searchMaterialContacts(int form,String companyId ,String keyword){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("KeyWord",keyword);
            jsonObject.put("_from",form);
            jsonObject.put("_count",10);
            jsonObject.put("IsBind",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        materialTrackProjectModel.getMaterialContacts(GlobalData.getInstace().user.getToken(),GlobalData.getInstace().user.getId()
                ,companyId,jsonObject,this);
    }
    /**
     * Builds a 10-item page filtered by TypeId and KeyWord. A null typeId or KeyWord drops that
     * key, because org.json removes a key put with null.
     */
    public void getWorkMemos(String companyId,String KeyWord,int from,String typeId){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("_from",from);
            jsonObject.put("_count",10);
            jsonObject.put("TypeId",typeId);
            jsonObject.put("KeyWord",KeyWord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        materialTrackProjectModel.getWorkMemos(GlobalData.getInstace().user.getToken(),GlobalData.getInstace().user.getId(),
                companyId,jsonObject,this);
    }
    /**
     * Left empty; no method in this class requests projects, so there is nothing to forward.
     */
    @Override
    public void getProjectsSuccess(ArrayList<ProjectInfo> projectInfos) {

    }

    @Override
    public void getMaterialContactsSuccess(ArrayList<MaterialContactInfo> materialContactInfos) {
        // Results of both getMaterialContacts and searchMaterialContacts arrive here.
        getMaterialTypeView.getMaterialContactsOnSuccess(materialContactInfos);
    }

    @Override
    public void getMaterialTypesSuccess(ArrayList<MaterialTypeInfo> materialTypeInfos) {
        getMaterialTypeView.getMaterialTypesOnSuccess(materialTypeInfos);
    }

    /**
     * The memo list goes to the view's getWorkMemos method.
     */
    @Override
    public void getWorkMemosOnSuccess(ArrayList<ProjectMemoInfo> projectMemoInfos) {
        getMaterialTypeView.getWorkMemos(projectMemoInfos);
    }
}
