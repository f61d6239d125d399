/*
 * Lists a company's projects for material tracking, with paging, pull-to-refresh, a search header
 * and links to project and material screens. setupPresenter reads CompanyId and isSearch from the
 * arguments. setupView builds the adapter over projectInfos and, outside search mode, adds the
 * header and loads the first page. setupClick wires item taps, refresh and load-more. Every
 * request goes through refreshProject with startIndex as its offset, and
 * getMaterialTrackProjectOnSuccess clears the list only when that offset is 0, so the offset set
 * before a request decides whether results replace or extend the list.
 */
package com.cytenor.anterroom.enterprise.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cytenor.anterroom.common.base.MyBaseFragment;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.contacts.activity.ProjectHomePageActivity;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.activity.CommonSearchActivity;
import com.cytenor.anterroom.enterprise.activity.MaterialRecordListActivity;
import com.cytenor.anterroom.enterprise.activity.SelectMaterialContactActivity;
import com.cytenor.anterroom.enterprise.adapter.MaterialTrackProjectListAdapter;
import com.cytenor.anterroom.enterprise.presenter.GetMaterialTrackProjectsPresenter;
import com.cytenor.anterroom.enterprise.view.GetMaterialTrackProjectView;
import com.cytenor.anterroom.main.widget.MyPullToRefreshView;

import java.util.ArrayList;

public class MaterialTrackProjectListFragment extends MyBaseFragment implements GetMaterialTrackProjectView {
    public static final String TAG = MaterialTrackProjectListFragment.class.getSimpleName();

    Unbinder unbinder;
    @BindView(R.id.project_list_rv)
    RecyclerView projectListRv;
    @BindView(R.id.project_list_mprv)
    MyPullToRefreshView projectListMprv;

    private String companyId = "";
    private LinearLayoutManager layoutManager;
    private MaterialTrackProjectListAdapter materialTrackProjectListAdapter;
    private GetMaterialTrackProjectsPresenter getMaterialTrackProjectsPresenter;
    private ArrayList<ProjectInfo> projectInfos;
    /**
     * Offset of the next request: 0 replaces the list, and any other value appends to it.
     */
    private int startIndex = 0;
    private boolean isSearch = false;
    /**
     * Set only by searchProject, and passed to the adapter after each load in search mode.
     */
    private String keyword = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_material_track_project_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    /**
     * The bundle supplies CompanyId and isSearch, which setupPresenter reads.
     */
    public static MaterialTrackProjectListFragment newInstance(Bundle bundle) {
        MaterialTrackProjectListFragment materialTrackProjectListFragment = new MaterialTrackProjectListFragment();
        materialTrackProjectListFragment.setArguments(bundle);
        return materialTrackProjectListFragment;
    }

    @Override
    protected void setupPresenter() {
        getMaterialTrackProjectsPresenter = new GetMaterialTrackProjectsPresenter(this);
        Bundle bundle = getArguments();
        // Missing keys keep the empty company id and non-search defaults.
        if (bundle.containsKey("CompanyId")) {
            companyId = bundle.getString("CompanyId");
        }
        if (bundle.containsKey("isSearch")) {
            isSearch = bundle.getBoolean("isSearch");
        }
    }

    @Override
    protected void setupView() {
        layoutManager = new LinearLayoutManager(getActivity());
        projectInfos = new ArrayList<>();
        projectListRv.setLayoutManager(layoutManager);
        materialTrackProjectListAdapter = new MaterialTrackProjectListAdapter(projectInfos);
        projectListRv.setAdapter(materialTrackProjectListAdapter);
        projectListRv.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The header is inflated in both modes but only attached outside search mode. Tapping it
        // opens the search screen with this company and a CommonSelectType of 1.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.go_search_head_view, null);
        headView.findViewById(R.id.search_top_llt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CommonSearchActivity.class);
                intent.putExtra("CompanyId", companyId);
                intent.putExtra("CommonSelectType", 1);
                startActivity(intent);
            }
        });
        if (!isSearch) {
            materialTrackProjectListAdapter.addHeaderView(headView);
            projectListMprv.setPullRefreshEnable(true);
            projectListMprv.setLoadMoreEnable(true);
            // startIndex is still 0 here, so the first page fills an empty list.
            refreshProject("");
        } else {
            projectListMprv.setPullRefreshEnable(false);
            projectListMprv.setLoadMoreEnable(false);
        }
    }

    private void refreshProject(String searchText) {
        getMaterialTrackProjectsPresenter.getProjects(companyId, searchText, startIndex);
    }

    /**
     * Resetting the offset makes the search result replace the current list.
     */
    public void searchProject(String searchText) {
        keyword = searchText;
        startIndex = 0;
        refreshProject(searchText);
    }

    @Override
    public void setupClick() {
        materialTrackProjectListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_set_measure_tv:
                        goMeasureHouse(position);
                        break;
                    case R.id.rlt_plan_project:
                        onShowProjectInfo(position);
                        break;
                }
            }
        });
        projectListMprv.setOnHeaderRefreshListener(new MyPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(MyPullToRefreshView view) {
                // Refresh reloads from offset 0 without a keyword.
                startIndex = 0;
                refreshProject("");
            }
        });
        projectListMprv.setOnFooterLoadListener(new MyPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(MyPullToRefreshView view) {
                // The next page starts after what is already loaded: with 20 projects shown, the
                // request asks from offset 20 and the result is appended.
                startIndex = projectInfos.size();
                refreshProject("");
            }
        });
    }

    @Override
    public void onFail() {
        if (projectListMprv == null) {
            return;
        }
        // Only one of the two animations can be running, and the one that started the failed
        // request is ended.
        if (projectListMprv.ismPullRefreshing()) {
            projectListMprv.onHeaderRefreshFinish();
        } else if (projectListMprv.ismPullLoading()) {
            projectListMprv.onFooterLoadFinish();
        }
    }

    @Override
    public void hideProgressDialog() {
        super.hideProgressDialog();
        if (projectListMprv == null) {
            return;
        }
        if (projectListMprv.ismPullRefreshing()) {
            projectListMprv.onHeaderRefreshFinish();
        } else if (projectListMprv.ismPullLoading()) {
            projectListMprv.onFooterLoadFinish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void onShowProjectInfo(int position) {
        ProjectInfo projectInfo = materialTrackProjectListAdapter.getItem(position);
        Intent intent = new Intent(getActivity(), ProjectHomePageActivity.class);
        intent.putExtra("ProjectId", projectInfo.getId());
        startActivityForResult(intent, 0x2775);
    }

    public void goMeasureHouse(int position) {
        ProjectInfo projectInfo = materialTrackProjectListAdapter.getItem(position);
        Intent intent;
        // A project with no material records goes to contact selection, tagged with this class's
        // TAG; otherwise its record list opens with the project name.
        if (projectInfo.getMaterialCount() == 0) {
            intent = new Intent(getActivity(), SelectMaterialContactActivity.class);
            intent.putExtra("TAG", TAG);
        } else {
            intent = new Intent(getActivity(), MaterialRecordListActivity.class);
            intent.putExtra("Name", projectInfo.getName());
        }
        intent.putExtra("CompanyId", companyId);
        intent.putExtra("ProjectId", projectInfo.getId());
        startActivity(intent);
    }

    @Override
    public void getMaterialTrackProjectOnSuccess(ArrayList<ProjectInfo> projectInfos) {
        // Relies on startIndex still holding the offset of the request that produced this result.
        if (startIndex == 0) {
            this.projectInfos.clear();
        }
        this.projectInfos.addAll(projectInfos);
        if (isSearch) {
            materialTrackProjectListAdapter.setKeyword(keyword);
        }
        materialTrackProjectListAdapter.notifyDataSetChanged();
    }
}
