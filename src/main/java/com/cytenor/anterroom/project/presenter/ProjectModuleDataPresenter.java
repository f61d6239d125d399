/*
 * Routes create, modify, delete, state-change, list and detail requests for one kind of project
 * module record to either a remote data model or a local cache database model, and relays their
 * results to a view. The constructor's type code picks the matching pair of models and is kept for
 * list results. Both models report back through this presenter as their listener. onSuccess
 * dispatches on the service result code to the view's create, modify, detail or list callbacks.
 * onStart and onFinish open and close the view's progress dialog around a call.
 */
package com.cytenor.anterroom.project.presenter;

import com.ab.db.storage.AbStorageQuery;
import com.ab.util.AbAppUtil;
import com.cytenor.anterroom.MyApplication;
import com.cytenor.anterroom.common.data.project.BaseProjectModuleInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.project.listener.OnProjectModuleDataListener;
import com.cytenor.anterroom.project.model.ProjectModuleDataModel;
import com.cytenor.anterroom.project.model.ProjectNoteModelImpl;
import com.cytenor.anterroom.project.model.ProjectScheduleModelImpl;
import com.cytenor.anterroom.project.model.ProjectSupervisionModelImpl;
import com.cytenor.anterroom.project.view.ProjectModuleDataView;
import com.cytenor.anterroom.rcommon.db.model.project_cache.DbNoteModel;
import com.cytenor.anterroom.rcommon.db.model.project_cache.DbProjectModuleModel;
import com.cytenor.anterroom.rcommon.db.model.project_cache.DbSupervisionModel;
import com.cytenor.anterroom.rcommon.db.model.project_cache.DbTaskModel;

import java.util.List;

import org.json.JSONObject;

public class ProjectModuleDataPresenter implements OnProjectModuleDataListener
{
    private ProjectModuleDataModel dataModel;
    private ProjectModuleDataView dataView;
    private DbProjectModuleModel dbProjectModuleModel;
    /**
     * Type code given to the constructor; it is handed to onGetListSuccess with every list result.
     */
    private int sourceType;

    public ProjectModuleDataPresenter(ProjectModuleDataView view, int type)
    {
        this.dataView = view;
        sourceType = type;
        // Only codes 6, 2 and 10 set up the models. Any other code leaves dataModel and
        // dbProjectModuleModel null, so the type must be one of these before any other method is
        // called.
        switch (type)
        {
            case 6:
                this.dataModel = new ProjectNoteModelImpl();
                dbProjectModuleModel = new DbNoteModel();
                break;
            case 2:
                this.dataModel = new ProjectSupervisionModelImpl();
                dbProjectModuleModel = new DbSupervisionModel();
                break;
            case 10:
                this.dataModel = new ProjectScheduleModelImpl();
                dbProjectModuleModel = new DbTaskModel();
                break;
        }
    }

    public void insertLocalDb(BaseProjectModuleInfo moduleInfo)
    {
        dbProjectModuleModel.insertInfo(moduleInfo, this);
    }

    public void create(String ProjectId, JSONObject row, JSONObject suite)
    {
        dataModel.createData(ProjectId, row, suite, this);
    }

    public void deleteLocalDb(String Id)
    {
        dbProjectModuleModel.deleteInfo(Id, this);
    }
    public void delete(String projectId, String Id)
    {
        dataModel.deleteData(projectId, Id, this);
    }

    public void setState(String projectId, String Id, int state)
    {
        dataModel.setState(projectId, Id, state, this);
    }

    public void modify(String projectId, String Id, JSONObject row, JSONObject suite)
    {
        dataModel.modifyData(projectId, Id, row, suite, this);
    }

    public void getList(String projectId, String query)
    {
        dataModel.getListData(projectId, query, this);
    }


    public void getLocalList(AbStorageQuery abStorageQuery){
        // results come back through onSuccess as a list (service type 4)
        dbProjectModuleModel.setServiceType(4);
        dbProjectModuleModel.loadAllInfos(abStorageQuery, this);
    }

    public void getInfo(String projectId, String Id){
        // With local caching enabled, the server is asked only while a network is available, and
        // the cached copy is read otherwise. With caching disabled, the server is always asked.
        if (GlobalData.getInstace().isSupportLocalCache) {
            if (AbAppUtil.isNetworkAvailable(MyApplication.getInstance())) {
                dataModel.getInfo(projectId, Id, this);
            }else {
                getLocalInfo(projectId, Id);
            }
        }else {
            dataModel.getInfo(projectId, Id, this);
        }

    }

    public void getLocalInfo(String projectId, String Id){
        // results come back through onSuccess as a single info (service type 6)
        dbProjectModuleModel.setServiceType(6);
        AbStorageQuery abStorageQuery = new AbStorageQuery();
        // The query matches on both ProjectId and Id. With service type 6, onSuccess hands only
        // the first matching row to the view.
        abStorageQuery.equals("ProjectId", projectId);
        abStorageQuery.equals("Id", Id);
        dbProjectModuleModel.loadAllInfos(abStorageQuery, this);
    }

    @Override
    public void onSuccess()
    {

    }

    @Override
    public void onSuccess(int serviceResult, List<?> arydata)
    {
        // Dispatches on the service result code: 1 is create, 2 is modify, 6 is a detail fetch and
        // 4 is a list. Code 7 reports onModifySuccess with code 7 and no record, and any other
        // code is ignored. For example, a detail lookup that returns an empty list shows a toast
        // and still calls onGetInfoSuccess(null).
        switch (serviceResult)
        {
            case 1:
                if(arydata.size() > 0)
                    dataView.onCreateSuccess((BaseProjectModuleInfo) arydata.get(0));
                else
                    dataView.showToast("创建数据失败");
                break;
            case 2:
                if(arydata.size() > 0)
                    dataView.onModifySuccess(2, (BaseProjectModuleInfo) arydata.get(0));
                else
                    dataView.showToast("修改数据失败");
                break;
            case 7:
                dataView.onModifySuccess(7, null);
                break;
            case 6:
                if(arydata.size() > 0) {
                    dataView.onGetInfoSuccess((BaseProjectModuleInfo) arydata.get(0));
                }else {
                    dataView.showToast("获取数据失败");
                    // Still called with null, so the view gets an answer even when nothing was
                    // found.
                    dataView.onGetInfoSuccess(null);
                }
                break;
            case 4:
                // The list is passed as is, even when empty, along with the constructor's type
                // code.
                dataView.onGetListSuccess(sourceType, arydata);
                break;
        }
    }

    @Override
    public void onDeleteSuccess(int SourceType, String SourceId){
        // The type and id come from the model rather than from sourceType, so the view is told
        // which record was removed.
        dataView.onDeleteSuccess(SourceType, SourceId);
    }

    @Override
    public void onFail()
    {

    }

    @Override
    public void onError(String error)
    {
        dataView.showToast(error);
    }

    @Override
    public void onInsertCacheDbListener() {
        dataView.onInsertCacheDbSuccess();
    }

    @Override
    public void onDeleteCacheDbListener() {
        dataView.onDeleteCacheDbSuccess();
    }

    @Override
    public void onStart()
    {
        // Paired with onFinish, which hides the dialog again.
        dataView.showProgressDialog();
    }

    @Override
    public void onFinish()
    {
        dataView.hideProgressDialog();
    }


}
