/*
 * Drives project memos: create, list, count, read, modify, delete, publish and default
 * notification go to ProjectMemoModel. A local DbMemoModel stores memos and answers queries built
 * with AbStorageQuery. The calendar list and single-memo reads choose between the two by checking
 * network availability, and single-memo reads also check the GlobalData local-cache flag. Both
 * models receive this presenter as their listener, so server and cache results come through the
 * same ProjectMemoListener callbacks and are forwarded one-to-one to ProjectMemoView. Some methods
 * take the token and user id from the caller, while others read them from GlobalData.
 */
package com.cytenor.anterroom.project.presenter;

import com.ab.db.storage.AbStorageQuery;
import com.ab.util.AbAppUtil;
import com.cytenor.anterroom.MyApplication;
import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.data.SubProjectInfo;
import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.data.project.ProjectMemoInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.util.Utils;
import com.cytenor.anterroom.project.listener.ProjectMemoListener;
import com.cytenor.anterroom.project.model.ProjectMemoModel;
import com.cytenor.anterroom.project.model.ProjectMemoModelImpl;
import com.cytenor.anterroom.project.view.ProjectMemoView;
import com.cytenor.anterroom.rcommon.RUtils;
import com.cytenor.anterroom.rcommon.db.model.project_cache.DbMemoModel;

import java.util.List;

import org.json.JSONObject;

/**
 * 工程备忘P层
 */
public class ProjectMemoPresenter extends BasePresenter implements ProjectMemoListener {
    private ProjectMemoView projectMemoView;
    private ProjectMemoModel projectMemoModel;
    /**
     * Local cache store, queried on ProjectId, CreatePersonId, ProjectGroupId, Id and CreateDate.
     */
    private DbMemoModel dbMemoModel;

    public ProjectMemoPresenter(ProjectMemoView projectMemoView) {
        super(projectMemoView);
        this.projectMemoView = projectMemoView;

        this.projectMemoModel = new ProjectMemoModelImpl();
        this.dbMemoModel = new DbMemoModel();

    }

    //数据添加到本地数据库
    public void insertLocalDb(ProjectMemoInfo projectMemoInfo){
        dbMemoModel.insertInfo(projectMemoInfo,this );
    }

    public void createMemo(String token, String userId, String projectId, JSONObject row, JSONObject suite) {
        projectMemoModel.createMemo(token, userId, projectId, row, suite, this);
    }

    public void getProjectMemoListCount(String projectId, String conditions) {
        projectMemoModel.getProjectMemoListCount(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), projectId, conditions, this);
    }

    /**
     * Returns one day's memos for a project, up to limitRow. When online, conditions is a format
     * template filled with txTodayString twice and then limitRow, so it needs three matching
     * placeholders in that order. When offline, the same limits are rebuilt as a cache query.
     */
    public void getProjectCalendarMemoList(String token, String userId, String projectId, String conditions, String txTodayString, int limitRow) {

        if (AbAppUtil.isNetworkAvailable(MyApplication.getInstance())) {
            projectMemoModel.getProjectMemoList(token, userId, projectId, String.format(conditions, txTodayString, txTodayString, limitRow), this);

        }else {

            // The offline query mirrors the server one: rows for this project, newest CreateDate
            // first, starting at the first row and capped at limitRow.
            AbStorageQuery abStorageQuery = new AbStorageQuery();
            abStorageQuery.equals("ProjectId", projectId);
            abStorageQuery.setOrderBy("CreateDate desc");
            abStorageQuery.setOffset(0);
            abStorageQuery.setLimit(limitRow);

            // A day string d is widened to the range from "d 00:00:00" to "d 23:59:59". Both ends
            // are converted by Utils.dateTimeStringToSecondStringSS, and the inclusive comparisons
            // keep memos created at either edge of the day.
            String startTime =txTodayString +" 00:00:00";
            String endTime =txTodayString +" 23:59:59";
            abStorageQuery.greaterThanEqualTo("CreateDate", Utils.dateTimeStringToSecondStringSS(startTime));
            abStorageQuery.lessThanEqualTo("CreateDate",Utils.dateTimeStringToSecondStringSS(endTime) );
            dbMemoModel.loadAllInfos(abStorageQuery,this);
        }
    }
    /**
     * conditions is a template with two placeholders that take offset and then limit. For example,
     * a template ending "offset %d limit %d" with offset 20 and limit 10 becomes "offset 20 limit
     * 10".
     */
    public void getProjectMemoList(String token, String userId, String projectId, String conditions, int offset, int limit) {
        projectMemoModel.getProjectMemoList(token, userId, projectId, String.format(conditions, offset, limit), this);
    }
    /**
     * Uses the same paging fill as getProjectMemoList, plus a params object forwarded to the
     * model.
     */
    public void getProjectMemoList_1(String token, String userId, String projectId, String conditions,JSONObject params, int offset, int limit) {
        projectMemoModel.getProjectMemoList_1(token, userId, projectId, String.format(conditions, offset, limit),params, this);
    }

    public void execMemoDefaultNotify(JSONObject params) {
        projectMemoModel.execMemoDefaultNotify(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), params, this);
    }

    //获取缓存数据
    public void getLocalProjectMemoList(String projectId,
                                        UserInfo createPerson, SubProjectInfo projectGroup,
                                        String selectedStartDate, String selectedEndDate,
                                        int offset , int limit ){


        // Each filter is added only when it is given. A projectId of "-1" drops the project
        // filter. A null person or group, or one whose id is "-1", drops that filter.
        AbStorageQuery abStorageQuery = new AbStorageQuery();
        if(!projectId.equals("-1")){
            abStorageQuery.equals("ProjectId", projectId);
        }
        if (createPerson != null && !createPerson.getId().equals("-1")) {
            abStorageQuery.equals("CreatePersonId", createPerson.getId());
        }
        if (projectGroup != null && !projectGroup.getId().equals("-1")) {
            abStorageQuery.equals("ProjectGroupId", projectGroup.getId());
        }
        // Date bounds apply only when both dates are non-empty and the start date is not the app's
        // "all" string resource. The start day counts from 00:00:00 and the end day runs to
        // 23:59:59, both inclusive.
        if (!RUtils.isEmpty(selectedStartDate) && !RUtils.isEmpty(selectedEndDate)) {
            if(!selectedStartDate.equals(MyApplication.getInstance().getString(R.string.all))) {
                String startTime = selectedStartDate + " 00:00:00";
                String endTime = selectedEndDate + " 23:59:59";
                abStorageQuery.greaterThanEqualTo("CreateDate", Utils.dateTimeStringToSecondStringSS(startTime));
                abStorageQuery.lessThanEqualTo("CreateDate", Utils.dateTimeStringToSecondStringSS(endTime));
            }
        }

        // Results are newest first and then paged. For example, offset 20 and limit 10 skip the
        // first twenty matches and return at most ten.
        abStorageQuery.setOrderBy("CreateDate desc");
        abStorageQuery.setOffset(offset);
        abStorageQuery.setLimit(limit);
        dbMemoModel.loadAllInfos(abStorageQuery,this);
    }

    public void getProjectMemoInfo(String token, String userId, String projectId, String memoId) {

        // With offline work off, the server is always asked. With it on, the server is asked only
        // when a network is available; otherwise the memo is looked up in the local cache.
        if(!GlobalData.getInstace().isSupportLocalCache){//未开启离线工作
            projectMemoModel.getProjectMemoInfo(token, userId, projectId, memoId, this);
            return;
        }

        if(AbAppUtil.isNetworkAvailable(MyApplication.getInstance())) {
            projectMemoModel.getProjectMemoInfo(token, userId, projectId, memoId, this);
        }else {
            getLocalProjectMemoInfo(projectId,memoId);
        }
    }

    public void getLocalProjectMemoInfo(String projectId,String memoId ){
        AbStorageQuery abStorageQuery = new AbStorageQuery();
        // Matches on both ProjectId and Id, so a cached memo stored under another project is not
        // returned.
        abStorageQuery.equals("ProjectId", projectId);
        abStorageQuery.equals("Id", memoId);

        dbMemoModel.loadAllInfos(abStorageQuery,this);
    }




    public void deleteProjectMemo(String token, String userId, String projectId, String id) {
        projectMemoModel.deleteProjectMemo(token, userId, projectId, id, this);
    }

    public void modifyProjectMemo(String token, String userId, String projectId, String id, JSONObject row, JSONObject suite) {
        projectMemoModel.modifyProjectMemo(token, userId, projectId, id, row, suite, this);
    }

    public void publishProjectMemo(String token, String userId, String projectId, String memoId) {
        projectMemoModel.publishProjectMemo(token, userId, projectId, memoId, this);
    }

    @Override
    public void onCreateMemoLisntener(ProjectMemoInfo projectMemoInfo) {
        projectMemoView.onCreateMemoSuccess(projectMemoInfo);
    }

    @Override
    public void onGetProjectMemoListLisntener(List<ProjectMemoInfo> projectMemoInfos) {
        projectMemoView.onGetProjectMemoListSuccess(projectMemoInfos);
    }

    @Override
    public void onGetProjectMemoInfoLisntener(ProjectMemoInfo projectMemoInfo) {
        projectMemoView.onGetProjectMemoInfoSuccess(projectMemoInfo);
    }

    @Override
    public void onDeleteProjectMemoListener() {
        projectMemoView.onDeleteProjectMemoSuccess();
    }

    @Override
    public void onModifyProjectMemoListener(ProjectMemoInfo projectMemoInfo) {
        projectMemoView.onModifyProjectMemoSuccess(projectMemoInfo);
    }

    @Override
    public void onPublishProjectMemoListener(ProjectMemoInfo projectMemoInfo) {
        projectMemoView.onPublishProjectMemoSuccess(projectMemoInfo);
    }

    @Override
    public void onGetProjectMemoCountListener(int count) {
        projectMemoView.onGetProjectMemoCountSuccess(count);
    }

    /**
     * Uses the GlobalData user's token and id, unlike the neighbouring memo methods that take them
     * as arguments.
     */
    public void setProjectMemoToFinalTextAction(String projectId, String conditions) {
        projectMemoModel.setProjectMemoToFinalTextAction(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), projectId, conditions, this);
    }

    @Override
    public void onInsertCacheDbListener() {
        projectMemoView.onInsertCacheDbSuccess();
    }

    @Override
    public void execMemoDefaultNotifyListener() {
        projectMemoView.execMemoDefaultNotifySuccess();
    }
}
