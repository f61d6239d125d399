/*
 * Base for the company-module lists: it finds the company, builds the header with the write button
 * and the read-state and people filters, and wires pull-down refresh and pull-up paging to the
 * subclass's getModuleList. When scrolling settles or a page arrives, the rows in view go to
 * updateReadState. Likes and confirmations are sent as posts; the tapped module is remembered
 * until the answer comes back and updates its id and count. setupPresenter must run before
 * setupView and setupClick, and the subclass must have inflated its layout before setupView.
 */
package com.cytenor.anterroom.enterprise.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytenor.anterroom.common.base.MyBaseFragment;
import com.cytenor.anterroom.common.data.CommonSelectInfo;
import com.cytenor.anterroom.common.data.CompanyInfo;
import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.data.company.BaseCompanyModuleInfo;
import com.cytenor.anterroom.common.data.project.BaseProjectModuleInfo;
import com.cytenor.anterroom.common.data.project.ProjectPostInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.contacts.activity.FriendInfoActivity;
import com.cytenor.anterroom.contacts.activity.MapActivity;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.activity.CommonSelectActivity;
import com.cytenor.anterroom.enterprise.adapter.RecycleCompanyNoticeAdapter;
import com.cytenor.anterroom.enterprise.presenter.CompanyModulePresenter;
import com.cytenor.anterroom.enterprise.presenter.CompanyPostPresenter;
import com.cytenor.anterroom.enterprise.view.CompanyModuleView;
import com.cytenor.anterroom.enterprise.view.CompanyPostView;
import com.cytenor.anterroom.main.widget.MyPullToRefreshView;
import com.cytenor.anterroom.project.listener.OnModuleStateListener;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base of the company-module lists (notices, reports, sign-ins) of the company in the
 * "CompanyId" argument: a header with the write button and the read-state and people filters,
 * pull to refresh, pull up for the next page, and the rows' taps. A row that comes into view is
 * marked read (a read post); likes and confirmations are posts too. The subclass inflates
 * fragment_project_memo, sets SoucrceType and the adapter, and asks for the pages.
 */
public abstract class CompanyModuleListFragment extends MyBaseFragment implements CompanyModuleView, CompanyPostView,
        OnModuleStateListener, RecycleCompanyNoticeAdapter.ListSignListener, RecycleCompanyNoticeAdapter.LikeListener,
        RecycleCompanyNoticeAdapter.ShowLocationListener, RecycleCompanyNoticeAdapter.OnGetUserInfoListener,
        RecycleCompanyNoticeAdapter.CompanyModuleIntentListener, MyPullToRefreshView.OnHeaderRefreshListener,
        MyPullToRefreshView.OnFooterLoadListener {

    /**
     * Request code for the people picker; its result is handled in onActivityResult.
     */
    public static final int SELECT_FILTER = 10103;

    /**
     * Set by the subclass; the value 16 picks the release-range label for an empty people filter
     * instead of the releaser label.
     */
    protected int SoucrceType;
    protected int startIndex = 0;
    protected CompanyInfo companyInfo;
    protected CompanyModulePresenter companyModulePresenter;
    protected CompanyPostPresenter companyPostPresenter;
    protected List<BaseCompanyModuleInfo> baseCompanyModuleInfos = new ArrayList<>();
    protected RecycleCompanyNoticeAdapter companyModuleAdapter;

    protected RecyclerView lv_Modules;
    protected LinearLayoutManager layoutManager;
    protected MyPullToRefreshView abPullToRefreshView;
    protected TextView mNoModuleTipText;
    protected TextView mEditModuleText;
    protected ImageView mEditModuleImage;
    protected View module_head;
    protected LinearLayout module_head_llt;
    protected TextView selected_read_text;
    protected TextView selected_company_module_creater_text;

    /**
     * The three read-state labels in the order all, read, unread; index 0 is the default, and the
     * subclass reads the chosen one from selectedReadString.
     */
    protected List<String> readStrings;
    protected String selectedReadString;
    /**
     * The people chosen as the filter, sent to the picker so it starts with them and replaced by
     * what it returns.
     */
    protected ArrayList<CommonSelectInfo> selectedDatas = new ArrayList<>();

    /** The modules waiting for the answer to a like and to a confirmation. */
    private BaseCompanyModuleInfo thumbInfo;
    /**
     * Each holds only the most recently tapped module, so a post answer is always applied to
     * whichever was tapped last.
     */
    private BaseCompanyModuleInfo signInfo;

    public abstract int getRefreshSie();

    /**
     * Called as (false, false) for the first page and after a filter change, (true, false) for
     * pull-down refresh, and (false, true) for the next page.
     */
    public abstract void getModuleList(boolean isRefresh, boolean isLoadMore);

    /**
     * Receives the first and last visible adapter positions, both inclusive.
     */
    public abstract void updateReadState(int start, int end);

    /**
     * Called with the header's write view when it is tapped.
     */
    public abstract void add(View view);

    /**
     * Called after a like or confirmation answer has changed a module in place, so the rows show
     * the new counts.
     */
    protected abstract void refreshAdapter();

    @Override
    public void setupPresenter() {
        // Without arguments the id is null and is handed on to getCompany as it is.
        String companyId = getArguments() == null ? null : getArguments().getString("CompanyId");
        companyInfo = GlobalData.getInstace().getCompany(companyId);
        companyModulePresenter = new CompanyModulePresenter(this);
        companyPostPresenter = new CompanyPostPresenter(this);
    }

    @Override
    public void setupView() {
        // The layout comes from the subclass's onCreateView, so it is found through getView and
        // must already exist here.
        View view = getView();
        lv_Modules = (RecyclerView) view.findViewById(R.id.lv_modules);
        abPullToRefreshView = (MyPullToRefreshView) view.findViewById(R.id.pull_to_refresh_modules);
        mNoModuleTipText = (TextView) view.findViewById(R.id.no_module_tip_text);
        layoutManager = new LinearLayoutManager(getActivity());
        lv_Modules.setLayoutManager(layoutManager);
        // Inflated with the list as parent only for its layout parameters; it is not attached
        // here.
        module_head = LayoutInflater.from(getActivity()).inflate(R.layout.company_module_head, lv_Modules, false);
        mEditModuleText = (TextView) module_head.findViewById(R.id.edit_module_text);
        mEditModuleImage = (ImageView) module_head.findViewById(R.id.edit_module_image);
        module_head_llt = (LinearLayout) module_head.findViewById(R.id.module_head_llt);
        selected_read_text = (TextView) module_head.findViewById(R.id.selected_read_text);
        selected_company_module_creater_text = (TextView) module_head.findViewById(R.id.selected_company_module_creater_text);

        readStrings = Arrays.asList(getString(R.string.company_read_all), getString(R.string.company_read_yes), getString(R.string.company_read_no));
        // Starts on the first label, so the first load is unfiltered by read state.
        selectedReadString = readStrings.get(0);
        selected_read_text.setText(selectedReadString);

        abPullToRefreshView.setPullRefreshEnable(true);
        abPullToRefreshView.setLoadMoreEnable(true);
        abPullToRefreshView.setOnHeaderRefreshListener(this);
        abPullToRefreshView.setOnFooterLoadListener(this);
    }

    @Override
    public void setupClick() {
        // The write button sits in the header, which exists only after setupView, so setupClick
        // must run after it.
        module_head.findViewById(R.id.edit_module_llt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add(v);
            }
        });
        selected_read_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectReadState();
            }
        });
        selected_company_module_creater_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CommonSelectActivity.class);
                intent.putExtra("CompanyId", companyInfo.getId());
                // Type 3 and the current selection are sent along; the picker's answer comes back
                // under SELECT_FILTER.
                intent.putExtra("type", 3);
                intent.putExtra("selectData", selectedDatas);
                startActivityForResult(intent, SELECT_FILTER);
            }
        });
        // Rows are marked read only once scrolling stops, not on every scroll step.
        lv_Modules.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateVisibleReadState();
                }
            }
        });
    }

    /**
     * The first page.
     */
    public void setupData() {
        getModuleList(false, false);
    }

    protected void refreshModuleList() {
        getModuleList(true, false);
    }

    /**
     * Shows the three labels as a dialog; the tapped index picks the label, and the first page is
     * loaded again with it.
     */
    private void selectReadState() {
        new AlertDialog.Builder(getActivity())
                .setItems(readStrings.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedReadString = readStrings.get(which);
                        selected_read_text.setText(selectedReadString);
                        getModuleList(false, false);
                    }
                }).show();
    }

    /**
     * Marks the rows now in view read.
     */
    protected void updateVisibleReadState() {
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // Both ends are NO_POSITION when the list shows nothing, and then no read update is sent.
        if (first != RecyclerView.NO_POSITION && last != RecyclerView.NO_POSITION) {
            updateReadState(first, last);
        }
    }

    @Override
    public void onHeaderRefresh(MyPullToRefreshView view) {
        refreshModuleList();
    }

    @Override
    public void onFooterLoad(MyPullToRefreshView view) {
        getModuleList(false, true);
    }

    @Override
    public void getCompanyModulesSuccess(List<BaseCompanyModuleInfo> companyModuleInfos) {
        // Posted so the check runs after the new rows are laid out; isAdded skips it if the
        // fragment was removed in the meantime.
        lv_Modules.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    updateVisibleReadState();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored, including those for request 10101.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == SELECT_FILTER && data != null) {
            selectedDatas = (ArrayList<CommonSelectInfo>) data.getSerializableExtra("selectData");
            if (selectedDatas == null) selectedDatas = new ArrayList<>();
            String names = "";
            for (CommonSelectInfo info : selectedDatas) {
                // Names are joined with "、", e.g. three picks give "A、B、C". The joined text is
                // then shortened with RUtils.getSubString at 12.
                names += (names.length() > 0 ? "、" : "") + info.getName();
            }
            // With nothing picked, the header falls back to the release-range label for
            // SoucrceType 16 and to the releaser label otherwise.
            selected_company_module_creater_text.setText(selectedDatas.isEmpty() ? getString(SoucrceType == 16 ? R.string.release_range
                    : R.string.company_releaser) : RUtils.getSubString(names, 12));
            getModuleList(false, false);
        } else if (requestCode == 10101) {
            refreshModuleList();
        }
    }

    @Override
    public void OnModuleStateModifyListener(BaseProjectModuleInfo baseProjectModuleInfo, boolean isLink) {
        // A module state change is sent as a post of operation type 4 on that module's id.
        companyPostPresenter.addPost(baseProjectModuleInfo.getId(), post(4));
    }

    @Override
    public void onListSign(BaseCompanyModuleInfo companyModuleInfo) {
        // Remembered so addCompanyPosSuccess can store the new confirmation id and count on this
        // module.
        signInfo = companyModuleInfo;
        companyPostPresenter.addPost(companyModuleInfo.getId(), post(3));
    }

    @Override
    public void onLike(BaseCompanyModuleInfo companyModuleInfo) {
        thumbInfo = companyModuleInfo;
        // No thumbId means the user has not liked it yet, so a like post of type 2 is added;
        // otherwise the existing like post is deleted by its id.
        if (RUtils.isEmpty(companyModuleInfo.getThumbId())) {
            companyPostPresenter.addPost(companyModuleInfo.getId(), post(2));
        } else {
            companyPostPresenter.deletePost(companyModuleInfo.getThumbId());
        }
    }

    /**
     * Builds the post body {"OperationType": n}. JSONException must be caught for put, and on it
     * the object goes back without the key.
     */
    private JSONObject post(int operationType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("OperationType", operationType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void addCompanyPosSuccess(ProjectPostInfo projectPostInfo) {
        // The answer's source type tells which it was: 2 a like, 3 a confirmation. The stored post
        // id is what a later tap on the like deletes.
        if (projectPostInfo.getSourceType() == 2 && thumbInfo != null) {
            thumbInfo.setThumbId(projectPostInfo.getId());
            thumbInfo.setThumbCount(thumbInfo.getThumbCount() + 1);
        } else if (projectPostInfo.getSourceType() == 3 && signInfo != null) {
            signInfo.setSignId(projectPostInfo.getId());
            signInfo.setSignCount(signInfo.getSignCount() + 1);
        }
        refreshAdapter();
    }

    @Override
    public void delCompanyPostSuccess() {
        // Deletions are sent here only for likes, so the answer clears the like id, which makes
        // the next tap add again. The count drops by one but not below 0, e.g. 0 stays 0.
        if (thumbInfo != null) {
            thumbInfo.setThumbId("");
            thumbInfo.setThumbCount(Math.max(0, thumbInfo.getThumbCount() - 1));
        }
        refreshAdapter();
    }

    @Override
    public void onShowLocation(BaseCompanyModuleInfo companyModuleInfo) {
        Intent intent = new Intent(getActivity(), MapActivity.class);
        // The map screen gets the module's place name, not coordinates.
        intent.putExtra("address", companyModuleInfo.getGeoName());
        startActivity(intent);
    }

    @Override
    public void onItemClickGetUserInfo(BaseCompanyModuleInfo companyModuleInfo) {
        // Looked up among all known users; if absent, a user is built from the row's author
        // fields, with the remark name also used as the nickname.
        UserInfo userInfo = GlobalData.getInstace().getUserFromAllByUserId(companyModuleInfo.getAuthorUserId());
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.setId(companyModuleInfo.getAuthorUserId());
            userInfo.setNickName(companyModuleInfo.getRemarkName());
            userInfo.setRemarkName(companyModuleInfo.getRemarkName());
            userInfo.setFaceImage(companyModuleInfo.getFaceImage());
        }
        Intent intent = new Intent(getActivity(), FriendInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("friendInfo", userInfo);
        // FriendInfoActivity gets the user inside a bundle under "bd".
        intent.putExtra("bd", bundle);
        startActivity(intent);
    }

    @Override
    public void onCompanyModuleIntentListener(BaseCompanyModuleInfo companyModuleInfo) {
    }

    @Override
    public void modifyCompanyModuleSuccess(BaseCompanyModuleInfo companyModuleInfo) {
    }

    @Override
    public void addCompanyModuleSuccess(BaseCompanyModuleInfo companyModuleInfo) {
    }

    @Override
    public void getSignleCompanyModuleSuccess(BaseCompanyModuleInfo companyModuleInfo) {
    }

    @Override
    public void deleteCompanyModulesSuccess() {
    }

    /**
     * Every request ends here (BasePresenter.onFinish), so the pull indicators stop on errors too.
     */
    @Override
    public void hideProgressDialog() {
        super.hideProgressDialog();
        // Can be called before setupView has found the view, hence the null check; both indicators
        // are stopped since either pull may be running.
        if (abPullToRefreshView != null) {
            abPullToRefreshView.onHeaderRefreshFinish();
            abPullToRefreshView.onFooterLoadFinish();
        }
    }
}
