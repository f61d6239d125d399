/*
 * Shows a project's supervision entries in a paged list and reloads it after a new entry is
 * created. setupPresenter creates the presenters, and setupView binds an adapter to the shared
 * supervisionInfos list and starts loading. getModuleList turns the phase, plan node, creator,
 * subproject and date filters into a condition string with a paged, ordered tail for the server.
 * When local caching is on and there is no network, it builds an AbStorageQuery instead.
 * onGetListSuccess replaces or extends the list in place. Construction nodes fetched for the
 * project are copied into the home page fragment's node list.
 */
package com.cytenor.anterroom.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ab.db.storage.AbStorageQuery;
import com.ab.util.AbAppUtil;
import com.cytenor.anterroom.MyApplication;
import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.data.CompanyInfo;
import com.cytenor.anterroom.common.data.NewMsgInfo;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.data.company.PlanNodeInfo;
import com.cytenor.anterroom.common.data.project.BaseProjectModuleInfo;
import com.cytenor.anterroom.common.data.project.ConstructionNodeInfo;
import com.cytenor.anterroom.common.data.project.InvitationListInfo;
import com.cytenor.anterroom.common.data.project.ProjectPhaseInfo;
import com.cytenor.anterroom.common.data.project.ProjectReminderCount;
import com.cytenor.anterroom.common.data.project.ProjectSupervisionInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.util.Utils;
import com.cytenor.anterroom.contacts.Listener.OnGetUserInfoListener;
import com.cytenor.anterroom.contacts.activity.FriendInfoActivity;
import com.cytenor.anterroom.main.presenter.GetUserInfoPresenter;
import com.cytenor.anterroom.main.view.MainView;
import com.cytenor.anterroom.main.widget.ActionSheetDialog;
import com.cytenor.anterroom.project.activity.EditSupervisionActivity;
import com.cytenor.anterroom.project.activity.ProjectSupervisionActivity;
import com.cytenor.anterroom.project.adapter.RecycleProjectMemoAdapter;
import com.cytenor.anterroom.project.adapter.RecycleProjectSuppervisionAdapter;
import com.cytenor.anterroom.project.presenter.GetSupervisionConstructionNodeListPresenter;
import com.cytenor.anterroom.project.presenter.ProjectModuleDataPresenter;
import com.cytenor.anterroom.project.view.GetSupervisionConstructionNodeListView;
import com.cytenor.anterroom.project.view.ProjectModuleDataView;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements several view and listener callbacks. Only the list, user info, node list and local
 * read state callbacks do any work here.
 */
public class ProjectSupervisionFragment extends ProjectModuleListFragment implements ProjectModuleDataView
        , OnGetUserInfoListener, MainView, RecycleProjectMemoAdapter.ShowLocationListener,GetSupervisionConstructionNodeListView {

    /**
     * Holds the same list object as supervisionInfos from setupView onward, so later updates
     * change the list in place and then notify the adapter.
     */
    private RecycleProjectSuppervisionAdapter supervisionAdapter;
    ProjectModuleDataPresenter presenter;
    List<ProjectSupervisionInfo> supervisionInfos = new ArrayList<ProjectSupervisionInfo>();
    private String conditions= "";
    /**
     * The two %d placeholders receive offset and page size in getModuleList. This clause must stay
     * at the end of every condition string because the whole string is formatted once and ends
     * with its limit.
     */
    private String supervisionConditions = "psv.State<>99 order by psv.CreateDate desc limit %d , %d";
    private GetUserInfoPresenter getUserInfoPresenter;
    private ProjectPhaseInfo selectedProjectPhaseInfo;
    private GetSupervisionConstructionNodeListPresenter getSupervisionConstructionNodeListPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_project_memo, container, false);
    }

    @Override
    public void setupView() {
        super.setupView();
        // Uses the same value 2 that setupPresenter passes to ProjectModuleDataPresenter.
        SoucrceType = 2;
        // The "phaseinfo" argument may be absent; getModuleList treats a null phase like the "-1"
        // phase and adds no phase filter.
        selectedProjectPhaseInfo = (ProjectPhaseInfo) getArguments().getSerializable("phaseinfo");
        supervisionAdapter = new RecycleProjectSuppervisionAdapter(getContext());
        // Replaced before it is handed to the adapter, so the adapter and this fragment share this
        // instance.
        supervisionInfos = new ArrayList<>();

        mEditModuleImage.setImageResource(R.mipmap.edit_supervision);
        mEditModuleText.setText(R.string.write_supervision);

        supervisionAdapter.setProjectInfo(selectedProjectInfo);
        supervisionAdapter.setSupervisionInfos(supervisionInfos);
        supervisionAdapter.setLikeListener(this);
        supervisionAdapter.setShowLocationListener(this);
        supervisionAdapter.setOnModuleStateListener(this);
        supervisionAdapter.setOnGetUserInfoListener(this);
        supervisionAdapter.setmHeaderView(module_head);
        lv_Modules.setAdapter(supervisionAdapter);
        // Device list and data loading start only after the adapter is attached, so returned
        // results have somewhere to go.
        getDeviceList();
        setupData();
    }

    @Override
    public void setupPresenter() {
        super.setupPresenter();
        // Type 2 matches SoucrceType set in setupView.
        presenter = new ProjectModuleDataPresenter(this, 2);
        getSupervisionConstructionNodeListPresenter = new GetSupervisionConstructionNodeListPresenter(this);
        getUserInfoPresenter = new GetUserInfoPresenter(this);
    }

    /**
     * Gives the page size for a refresh: the number of loaded items, but never less than 10. With
     * 3 loaded it returns 10; with 25 loaded it returns 25, so one request brings back everything
     * already shown.
     */
    @Override
    public int getRefreshSie() {
        int refreshSie = supervisionInfos.size();
        if(refreshSie < 10)
            refreshSie = 10;
        return refreshSie;
    }

    @Override
    public void onResume() {
        // The global flag is reset after one redraw, so the next resume does not redraw again
        // unless something sets it once more.
        if(GlobalData.getInstace().videoNeedFresh)
        {
            supervisionAdapter.notifyDataSetChanged();
            GlobalData.getInstace().videoNeedFresh = false;
        }

        if(needRefreshDevice){
            getDeviceList();
            needRefreshDevice = false;
        }
        super.onResume();
    }

    /**
     * Request code shared by all three sheet items; onActivityResult reloads the list only for
     * this code.
     */
    public static final int REFRESH_LIST = 10102;

    /**
     * Each sheet item opens EditSupervisionActivity with resource_method 0, 1 or 2, in the order
     * the items are listed.
     */
    public void addSupervision(View view) {
        new ActionSheetDialog(getActivity())
                .builder()
                .addSheetItem(getString(R.string.paizhao), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(getActivity(), EditSupervisionActivity.class);
                                intent.putExtra("resource_method",0);
                                startActivityForResult(intent, REFRESH_LIST);
                            }
                        })
                .addSheetItem(getString(R.string.upload_picture_from_xiangce), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(getActivity(), EditSupervisionActivity.class);
                                intent.putExtra("resource_method",1);
                                startActivityForResult(intent, REFRESH_LIST);
                            }
                        }).addSheetItem(getString(R.string.upload_video_from_xiangce), ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent intent = new Intent(getActivity(), EditSupervisionActivity.class);
                        intent.putExtra("resource_method", 2);
                        startActivityForResult(intent, REFRESH_LIST);
                    }
                })
                .setCanceledOnTouchOutside(true)
                .setCancelable(true).show();
    }

    @Override
    public void getModuleList(boolean isAddOn, boolean isLoadMore) {

        // By default the next page starts right after the items already loaded, which is the
        // load-more case.
        startIndex = supervisionInfos.size();
        int showdSize = 10;

        if(isAddOn)    // 刷新时按已加载数量获取数据
            showdSize = getRefreshSie();

        if(!isLoadMore){    // 是否为刷新数据
            // A start of 0 also tells onGetListSuccess to clear the list before adding the
            // results.
            startIndex = 0;
        }
        // The id "-1" stands for no specific phase, so only the base clause is used.
        if(selectedProjectPhaseInfo!=null&&(!selectedProjectPhaseInfo.getId().equals("-1")))
        {
            conditions = "psv.ProjectPhaseId='" +selectedProjectPhaseInfo.getId()+"' and "+supervisionConditions;
        }
        else
        {
            conditions = supervisionConditions;
        }
        // With no selected project, "-1" is sent to the presenter, and the offline query adds no
        // ProjectId filter.
        String projectId = "-1";
        if(selectedProjectInfo != null) {
            projectId = selectedProjectInfo.getId();
        }
        String fullConditions = "";
        /********建立过滤参数***********/
        StringBuffer conditionAdd = new StringBuffer();
        // Each fragment ends in "and" so it can sit in front of conditions. The creator,
        // subproject and date templates are only formatted and appended when their filter is set.
        String conStr0 = "psv.CreatePersonId = '%s' and ";
        String conStr1 = " psv.ProjectGroupId = '%s' and ";
        // Covers whole days: start date at 00:00:00 through end date at 23:59:59.
        String conStr2 = "psv.State<>99  " +
                "and psv.CreateDate between '%s 00:00:00' and '%s 23:59:59' and ";
        String conStr4 = "psv.ProjectPhaseId = '%s' and ";
        // The plan node selected on the home page fragment also filters on ProjectPhaseId.
        if(projectHomePageFragment != null && projectHomePageFragment.selectedPlanNodeInfo != null
                && !projectHomePageFragment.selectedPlanNodeInfo.getId().equals("-1"))
        {
            conStr4 = String.format(conStr4,projectHomePageFragment.selectedPlanNodeInfo.getId());
            conditionAdd.append(conStr4);
        }
        if(createPerson != null && (!createPerson.getId().equals("-1")))
        {
            conStr0 = String.format(conStr0,createPerson.getId());
            conditionAdd.append(conStr0);
        }
        if(selectSubprojectInfo != null && (!selectSubprojectInfo.getId().equals("-1")))
        {
            conStr1 = String.format(conStr1,selectSubprojectInfo.getId());
            conditionAdd.append(conStr1);
        }
        // Skipped when either date is empty or the start date equals the "all" string.
        if(!RUtils.isEmpty(selectedStartDate) && !RUtils.isEmpty(selectedEndDate)
                && (!selectedStartDate.equals(getString(R.string.all))))
        {
            conStr2 = String.format(conStr2,selectedStartDate,selectedEndDate);
            conditionAdd.append(conStr2);
        }
        fullConditions = conditionAdd.toString();

        if(GlobalData.getInstace().isSupportLocalCache)//离线缓存数据
        {
            if(AbAppUtil.isNetworkAvailable(getActivity()))//联网
            {
                // By now only the two %d from supervisionConditions are left unformatted. For
                // example, startIndex 20 and showdSize 10 give "limit 20 , 10".
                String realCondition = String.format(fullConditions + conditions, startIndex, showdSize);
                presenter.getList(projectId,realCondition);
            }
            else//未联网获取本地缓存数据
            {
                // The offline query applies the project, creator, subproject and date filters,
                // with the same offset, limit and newest-first order.
                AbStorageQuery abPageQuery = new AbStorageQuery();
                if(!projectId.equals("-1"))
                    abPageQuery.equals("ProjectId",projectId);
                abPageQuery.setOffset(startIndex);
                abPageQuery.setLimit(showdSize);
                abPageQuery.setOrderBy("CreateDate desc");
                if(createPerson != null && (!createPerson.getId().equals("-1")))
                {
                    abPageQuery.equals("CreatePersonId",createPerson.getId());
                }
                if(selectSubprojectInfo != null && (!selectSubprojectInfo.getId().equals("-1")))
                {
                    abPageQuery.equals("ProjectGroupId",selectSubprojectInfo.getId());
                }
                if(!RUtils.isEmpty(selectedStartDate) && !RUtils.isEmpty(selectedEndDate)
                        && (!selectedStartDate.equals(getString(R.string.all))))
                {
                    String starTime = selectedStartDate + " 00:00:00";
                    String endTime = selectedEndDate + " 23:59:59";
                    // Both bounds go through Utils.dateTimeStringToSecondStringSS so they match
                    // the form of the cached CreateDate values.
                    abPageQuery.greaterThanEqualTo("CreateDate", Utils.dateTimeStringToSecondStringSS(starTime));
                    abPageQuery.lessThanEqualTo("CreateDate", Utils.dateTimeStringToSecondStringSS(endTime));
                }
                presenter.getLocalList(abPageQuery);
            }
        }
        else//普通获取数据
        {
            String realCondition = String.format(fullConditions + conditions, startIndex, showdSize);
            presenter.getList(projectId,realCondition);
        }

    }

    @Override
    public void updateReadState(int start, int end) {

        // Marks every position from start to end, inclusive, as read without a redraw. Positions
        // below 1 are never passed to the adapter.
        for(int i = start; i <= end; i ++) {
            if(i >= 1) {
                supervisionAdapter.modifyItemStateUnNotifyData(supervisionAdapter.getItem(i), false);
            }
        }
    }

    @Override
    public void add(View view) {

        addSupervision(null);
    }

    @Override
    public void changeLocalReadState(BaseProjectModuleInfo memoInfo) {
        // Stores the module's changed read state in the local database through the presenter.
        presenter.insertLocalDb(memoInfo);
    }

    @Override
    public void onCreateSuccess(BaseProjectModuleInfo memoInfo) {

    }

    @Override
    public void onModifySuccess(int modifyType, BaseProjectModuleInfo memoInfo) {

    }

    @Override
    public void onDeleteSuccess(int index, String id) {

    }

    @Override
    public void onGetListSuccess(int type, List<?> supervisionInfoList) {
        // Expects the presenter to pass an ArrayList of ProjectSupervisionInfo; the cast below
        // fails for any other list type.
        if(supervisionInfos == null)
            supervisionInfos = new ArrayList<>();

        // startIndex still holds the value set by the getModuleList call that asked for this page,
        // so a fresh load replaces the list and load-more appends to it.
        if(startIndex == 0){
            supervisionInfos.clear();
        }
        supervisionInfos.addAll((ArrayList<ProjectSupervisionInfo>) supervisionInfoList);
        supervisionAdapter.notifyDataSetChanged();
        setFirstPositionRead();
        abPullToRefreshView.onFooterLoadFinish();
        if(projectHomePageFragment != null) {
            projectHomePageFragment.onHeaderRefreshFinish();
        }
        // When nothing is found, a tip is shown. If the host is ProjectSupervisionActivity, the
        // add sheet also opens at once.
        if(supervisionInfos.size() == 0) {

            mNoModuleTipText.setVisibility(View.VISIBLE);

            mNoModuleTipText.setText(R.string.no_supervision_tips);
            if(getActivity() instanceof ProjectSupervisionActivity) {
                add(null);
            }
        } else {

            mNoModuleTipText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetInfoSuccess(BaseProjectModuleInfo baseProjectModuleInfo) {

    }

    @Override
    public void onInsertCacheDbSuccess() {

    }

    @Override
    public void onDeleteCacheDbSuccess() {

    }

    @Override
    public void getNodeListData() {
        super.getNodeListData();
        if(selectedProjectInfo != null)
        {
            // The node list arrives in getSupervisionConstructionNodeListOnSuccess.
            getSupervisionConstructionNodeListPresenter.getMemoConstructionNodeList(selectedProjectInfo.getId());
        }
    }

    @Override
    protected void refreshAdapter() {
        // Sets the global first-page flag before redrawing, so another screen can see that this
        // data changed.
        GlobalData.getInstace().firstPageNeedFresh = true;
        supervisionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK for REFRESH_LIST triggers a reload. needRefresh is set before
        // refreshModuleList is called.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REFRESH_LIST: {

                    needRefresh = true;
                    refreshModuleList();
                    break;

                } default:
                    break;
            }
        }

        // super still receives every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClickGetUserInfo(UserInfo userInfo, String uniqueId) {
        // Without a user object, the user is fetched by uniqueId with the session token, and
        // onGetUserInfoSuccess then opens the same screen.
        if(userInfo == null) {

            getUserInfoPresenter.getUserInfo(GlobalData.getInstace().user.getToken(), uniqueId);
        } else {

            Intent intent = new Intent(getActivity(), FriendInfoActivity.class);
            Bundle bundle = new Bundle();
            // FriendInfoActivity receives the user under "friendInfo" inside a bundle stored as
            // "bd". Both paths must use these same keys.
            bundle.putSerializable("friendInfo", userInfo);
            intent.putExtra("bd", bundle);
            startActivity(intent);
        }
    }

    @Override
    public void setFirstPositionRead() {

        super.setFirstPositionRead();

        // Runs 500 ms later. It checks again that this fragment is still the current page and that
        // the list is not empty, because either may have changed during the delay.
        MyApplication.getInstance().globalHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(projectHomePageFragment != null && projectHomePageFragment.getCurrentFragment() == ProjectSupervisionFragment.this
                        && supervisionInfos.size() > 0) {
                    supervisionAdapter.modifyItemStateUnNotifyData(supervisionInfos.get(0), false);
                }
            }

        }, 500);
    }

    @Override
    public void onGetUserInfoSuccess(UserInfo userInfo) {
        Intent intent = new Intent(getActivity(), FriendInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("friendInfo", userInfo);
        intent.putExtra("bd", bundle);
        startActivity(intent);
    }

    @Override
    public void onGetCompanyInfoSuccess(CompanyInfo companyInfo) {

    }

    @Override
    public void onGetProjectInfoSuccess(ProjectInfo projectInfo) {

    }

    @Override
    public void onGetInvitationListSuccess(ArrayList<InvitationListInfo> invitationList) {

    }

    @Override
    public void onSetInvitationStateSuccess(String state) {

    }

    @Override
    public void GetProjectInfoSuccess() {

    }

    @Override
    public void GetCompanyInfoError() {

    }

    @Override
    public void getReadingReminderCountSuccess(int count, String projectId) {

    }

    @Override
    public void getReadingReminderListSuccess(ArrayList<NewMsgInfo> newMsgInfos) {

    }

    @Override
    public void setReadingRemindersSuccess() {

    }

    @Override
    public void setReadingRemindersByConditionsSuccess() {

    }

    @Override
    public void getReadReminderCountByProjectSuccess(ArrayList<ProjectReminderCount> projectReminderCounts) {

    }

    @Override
    public void getSupervisionConstructionNodeListOnSuccess(ArrayList<ConstructionNodeInfo> planNodeInfos) {
        if (projectHomePageFragment != null)
        {
            // Existing entries are cleared and rebuilt each time. A null input leaves the list
            // empty, yet the dialog adapter is still notified.
            if(projectHomePageFragment.planNodeInfos == null)
            {
                projectHomePageFragment.planNodeInfos = new ArrayList<>();
            }
            projectHomePageFragment.planNodeInfos.clear();
            if(planNodeInfos != null)
            {
                for (ConstructionNodeInfo c :planNodeInfos)
                {
                    PlanNodeInfo planNodeInfo = new PlanNodeInfo();
                    // Each ConstructionNodeInfo becomes a PlanNodeInfo with the same id and its
                    // title as the name. This is the id that getModuleList later uses as a filter.
                    planNodeInfo.setId(c.getId());
                    planNodeInfo.setName(c.getTitle());
                    projectHomePageFragment.planNodeInfos.add(planNodeInfo);
                }
            }
            projectHomePageFragment.projectDialogNodeAdapter.notifyDataSetChanged();
        }
    }
}
