/*
 * Provides the shared workings of a pull-to-refresh RecyclerView feed of project module records;
 * subclasses do the loading, paging, adding and read tracking. setupPresenter creates the post and
 * data-state presenters. setupView resolves the project from the arguments and wires the header,
 * the pull callbacks and the idle-scroll read check. setupData loads the nodes and the first page,
 * and every load goes through the abstract getModuleList. The tapped record is kept in likeInfo
 * until the presenter answers, and the success callbacks then change that record and redraw. Read
 * marks go to the server and, when the local cache is on, to the subclass cache.
 */
package com.cytenor.anterroom.project.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseFragment;
import com.cytenor.anterroom.common.data.DataStateInfo;
import com.cytenor.anterroom.common.data.NewMsgInfo;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.data.SubProjectInfo;
import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.data.project.BaseProjectModuleInfo;
import com.cytenor.anterroom.common.data.project.ProjectPostInfo;
import com.cytenor.anterroom.common.data.project.ProjectReminderCount;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.contacts.activity.MapActivity;
import com.cytenor.anterroom.main.fragment.ProjectHomePageFragment;
import com.cytenor.anterroom.main.widget.MyPullToRefreshView;
import com.cytenor.anterroom.project.adapter.RecycleProjectMemoAdapter;
import com.cytenor.anterroom.project.listener.OnModuleStateListener;
import com.cytenor.anterroom.project.presenter.DataStatePresenter;
import com.cytenor.anterroom.project.presenter.ProjectPostPresenter;
import com.cytenor.anterroom.project.view.DataStateView;
import com.cytenor.anterroom.project.view.ProjectPostView;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base of a project module feed (the project in argument "ProjectId", or all the user's
 * projects): a header that starts a new record, the record cards, pull down to refresh and up for
 * more, likes, the map of a record's place, and read states (a card scrolled into view is read).
 * Filters: createPerson, selectSubprojectInfo, selectedStartDate/selectedEndDate and, inside a
 * project home page, its plan node.
 */
public abstract class ProjectModuleListFragment extends MyBaseFragment implements RecycleProjectMemoAdapter.LikeListener,
        RecycleProjectMemoAdapter.ShowLocationListener, OnModuleStateListener, ProjectPostView, DataStateView {

    public int SoucrceType;
    public ImageView mEditModuleImage;
    public TextView mEditModuleText;
    public TextView mNoModuleTipText;
    public ProjectInfo selectedProjectInfo;
    public View module_head;
    public RecyclerView lv_Modules;
    public MyPullToRefreshView abPullToRefreshView;
    public ProjectHomePageFragment projectHomePageFragment;
    public int startIndex;
    /**
     * refreshModuleList sets this back to false before it reloads; nothing in this class sets it
     * to true.
     */
    public boolean needRefresh;
    public boolean needRefreshDevice;
    public UserInfo createPerson;
    public SubProjectInfo selectSubprojectInfo;
    /**
     * Date filters for subclasses to read; both start empty.
     */
    public String selectedStartDate = "";
    public String selectedEndDate = "";

    private ProjectPostPresenter postPresenter;
    private DataStatePresenter dataStatePresenter;
    /**
     * The record whose like request is in progress. Only one record is held, so the success
     * callbacks apply to whichever record was tapped last.
     */
    private BaseProjectModuleInfo likeInfo;

    @Override
    public void setupPresenter() {
        // Both presenters take this fragment as their view, so their answers arrive in the
        // callbacks below.
        postPresenter = new ProjectPostPresenter(this);
        dataStatePresenter = new DataStatePresenter(this);
    }

    @Override
    public void setupView() {
        // With no arguments, selectedProjectInfo stays null and the feed covers all of the user's
        // projects.
        if (getArguments() != null) {
            // Returns null when the project is not loaded yet; waitsForProject then holds back
            // every load.
            selectedProjectInfo = GlobalData.getInstace().getProject(getArguments().getString("ProjectId"));
        }
        // The home page parent is kept only when there is one; otherwise projectHomePageFragment
        // stays null.
        if (getParentFragment() instanceof ProjectHomePageFragment) {
            projectHomePageFragment = (ProjectHomePageFragment) getParentFragment();
        }
        // getView is non-null only after the fragment's view has been created, so setupView must
        // run after that.
        View view = getView();
        abPullToRefreshView = (MyPullToRefreshView) view.findViewById(R.id.pull_to_refresh_modules);
        lv_Modules = (RecyclerView) view.findViewById(R.id.lv_modules);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        lv_Modules.setLayoutManager(layoutManager);
        // attachToRoot is false: lv_Modules only supplies the layout params, and the header is not
        // added as a child of the list.
        module_head = LayoutInflater.from(getContext()).inflate(R.layout.item_project_module_head, lv_Modules, false);
        mEditModuleImage = (ImageView) module_head.findViewById(R.id.iv_edit_module);
        mEditModuleText = (TextView) module_head.findViewById(R.id.tv_edit_module);
        mNoModuleTipText = (TextView) module_head.findViewById(R.id.tv_no_module_tip);
        module_head.findViewById(R.id.llt_edit_module).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add(v);
            }
        });
        abPullToRefreshView.setOnHeaderRefreshListener(new MyPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(MyPullToRefreshView view) {
                // Ends the refresh animation at once so the pull gesture does not hang while no
                // project is loaded.
                if (waitsForProject()) {
                    view.onHeaderRefreshFinish();
                } else {
                    // Called with (false, false): a fresh first page, unlike refreshModuleList's
                    // (true, false).
                    getModuleList(false, false);
                }
            }
        });
        abPullToRefreshView.setOnFooterLoadListener(new MyPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(MyPullToRefreshView view) {
                if (waitsForProject()) {
                    view.onFooterLoadFinish();
                } else {
                    // Called with (false, true): the next page after the records already shown.
                    getModuleList(false, true);
                }
            }
        });
        lv_Modules.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Read states are updated once each time scrolling stops, not on every scroll
                // frame. With no items, both positions are RecyclerView.NO_POSITION (-1), so
                // updateReadState must handle -1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateReadState(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                }
            }
        });
    }

    /**
     * True while the "ProjectId" argument names a project that is not loaded yet: the feed then
     * asks for nothing (not all projects' records) until setProjectId brings the project.
     */
    private boolean waitsForProject() {
        // Example: with argument ProjectId "p1" and no project "p1" in GlobalData, this is true.
        // With no arguments or an empty id, it is false and the feed shows all projects.
        return selectedProjectInfo == null && getArguments() != null && !RUtils.isEmpty(getArguments().getString("ProjectId"));
    }

    /**
     * The first page of the feed, with the filter nodes.
     */
    public void setupData() {
        // Loads nothing yet; setProjectId calls setupData again once the project is known.
        if (waitsForProject()) {
            return;
        }
        getNodeListData();
        getModuleList(false, false);
    }

    /**
     * The project's site devices; the feeds of this app show none.
     */
    public void getDeviceList() {
    }

    /**
     * The filter nodes of the project; each feed loads its own.
     */
    public void getNodeListData() {
    }

    /**
     * Called when a page has been shown; the feeds mark their first card read.
     */
    public void setFirstPositionRead() {
    }

    /**
     * Reloads the records shown so far.
     */
    public void refreshModuleList() {
        // The flag is cleared first, so a refresh request made during this reload sets it again.
        needRefresh = false;
        getModuleList(true, false);
    }

    /**
     * Shows another project's feed.
     */
    public void setProjectId(String projectId) {
        // waitsForProject checks the argument id, not projectId. With no arguments, a project not
        // found here leaves the feed on all projects.
        selectedProjectInfo = GlobalData.getInstace().getProject(projectId);
        setupData();
    }

    public abstract void getModuleList(boolean isAddOn, boolean isLoadMore);

    public abstract int getRefreshSie();

    public abstract void updateReadState(int start, int end);

    public abstract void add(View view);

    public abstract void changeLocalReadState(BaseProjectModuleInfo info);

    protected abstract void refreshAdapter();

    @Override
    public void onLikeListener(BaseProjectModuleInfo info) {
        likeInfo = info;
        // An empty thumb id means the user has not liked the record, so a like is created with 1.
        // Otherwise the user's existing like post is deleted by its id.
        if (RUtils.isEmpty(info.getThumbId())) {
            postPresenter.createLike(info, 1);
        } else {
            postPresenter.deletePost(info.getProjectId(), info.getThumbId());
        }
    }

    @Override
    public void onCreatePostSuccess(ProjectPostInfo postInfo) {
        // Storing the new post id makes the next tap delete this like; the count goes up by one,
        // for example from 3 to 4.
        likeInfo.setThumbId(postInfo.getId());
        likeInfo.setThumbCount(likeInfo.getThumbCount() + 1);
        likeInfo.thumbInfos.add(postInfo);
        refreshAdapter();
    }

    @Override
    public void onDeletePostSuccess() {
        // Removes the user's own like post from thumbInfos. The loop breaks right after the
        // remove, because continuing a for-each after removing an element throws
        // ConcurrentModificationException.
        for (ProjectPostInfo thumbInfo : likeInfo.thumbInfos) {
            if (thumbInfo.getId().equals(likeInfo.getThumbId())) {
                likeInfo.thumbInfos.remove(thumbInfo);
                break;
            }
        }
        // An empty thumb id makes the next tap create a like again.
        likeInfo.setThumbId("");
        // Math.max keeps the count from going negative: a count of 0 stays 0.
        likeInfo.setThumbCount(Math.max(0, likeInfo.getThumbCount() - 1));
        refreshAdapter();
    }

    /**
     * PositionParams is "@@" and the JSON of the coordinates.
     */
    @Override
    public void showLocation(BaseProjectModuleInfo info) {
        Intent intent = new Intent(getActivity(), MapActivity.class);
        intent.putExtra("address", info.getPosition());
        try {
            // Removes the "@@" marker and parses the rest as JSON with LocationLongitude and
            // LocationLatitude string fields.
            JSONObject jsonObject = new JSONObject(info.getPositionParams().replace("@@", ""));
            intent.putExtra("longitude", jsonObject.getString("LocationLongitude"));
            intent.putExtra("latitude", jsonObject.getString("LocationLatitude"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startActivity(intent);
    }

    /**
     * A record read here is read on the server, and in the local cache when it is kept.
     */
    @Override
    public void OnModuleStateModifyListener(BaseProjectModuleInfo baseProjectModuleInfo, boolean isLink) {
        // The read mark goes to the server every time; onModifyStateSuccess below does nothing
        // with the answer.
        dataStatePresenter.modifyDataState(baseProjectModuleInfo.getSourceType(), baseProjectModuleInfo.getId());
        // The local cache copy changes only when the global local-cache flag is on.
        if (GlobalData.getInstace().isSupportLocalCache) {
            changeLocalReadState(baseProjectModuleInfo);
        }
    }

    /**
     * These presenter answers are empty here; subclasses override the ones they use.
     */
    @Override
    public void onModifyStateSuccess() {
    }

    @Override
    public void getDataStateOnSuccess(ArrayList<DataStateInfo> dataStateInfos) {
    }

    @Override
    public void getMyProjectUnReadDataStateOnSuccess(ArrayList<DataStateInfo> dataStateInfos) {
    }

    /**
     * The reading-reminder answers are also empty here and are left for subclasses.
     */
    public void getReadingReminderCountSuccess(int count, String projectId) {
    }

    public void getReadingReminderListSuccess(ArrayList<NewMsgInfo> newMsgInfos) {
    }

    public void setReadingRemindersSuccess() {
    }

    public void setReadingRemindersByConditionsSuccess() {
    }

    public void getReadReminderCountByProjectSuccess(ArrayList<ProjectReminderCount> projectReminderCounts) {
    }
}
