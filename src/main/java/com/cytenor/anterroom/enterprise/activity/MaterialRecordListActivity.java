/*
 * Lists material types beside the work memos of one project, filtered by the chosen type, with
 * pull-to-refresh paging. setup runs intent, presenter, view, data and click setup in that order.
 * setupView requests the types, and their success callback prepends an "all" entry and clicks row
 * 0, which makes the first memo load. Every memo load goes through refreshData with startIndex; a
 * zero index replaces the list and any other value appends to it. The more menu opens
 * SelectMaterialContactActivity with a work type of 1 to 3, and a new intent carrying a memo puts
 * that memo at the top of the list.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.company.MaterialContactInfo;
import com.cytenor.anterroom.common.data.company.MaterialTypeInfo;
import com.cytenor.anterroom.common.data.project.ProjectMemoInfo;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.adapter.MaterialRecordListAdapter;
import com.cytenor.anterroom.enterprise.adapter.MaterialTypeListAdapter;
import com.cytenor.anterroom.enterprise.presenter.GetMaterialTypePresenter;
import com.cytenor.anterroom.enterprise.view.GetMaterialTypeView;
import com.cytenor.anterroom.main.widget.ActionSheetDialog;
import com.cytenor.anterroom.main.widget.MyPullToRefreshView;
import com.cytenor.anterroom.project.activity.ProjectMemoInfoActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 材料管理
 */
public class MaterialRecordListActivity extends MyBaseActivity implements GetMaterialTypeView, MaterialRecordListAdapter.OnItemClickListener {

    /**
     * Sent as the "TAG" extra in goMeasureHouse.
     */
    public static final String TAG = MaterialRecordListActivity.class.getSimpleName();

    @BindView(R.id.m_material_type_lv)
    ListView mMaterialTypeLv;
    @BindView(R.id.tv_selected_project)
    TextView tvSelectedProject;
    @BindView(R.id.m_material_record_rv)
    RecyclerView mMaterialRecordRv;
    @BindView(R.id.record_list_mprv)
    MyPullToRefreshView recordListMprv;
    @BindView(R.id.more_menu_iv)
    ImageView moreMenuIv;

    private ArrayList<MaterialTypeInfo> materialTypeInfos;
    private MaterialTypeListAdapter materialTypeListAdapter;

    private ArrayList<ProjectMemoInfo> projectMemoInfos;
    private MaterialRecordListAdapter materialRecordListAdapter;
    private GetMaterialTypePresenter getMaterialTypePresenter;

    private String projectId = "";
    private String companyId = "";

    /**
     * The id given to the added "all" type; choosing it clears the filter to "".
     */
    private String allId = "-1";
    //数据获取开始索引
    private int startIndex;
    /**
     * currentPosition starts at 0 and the automatic click is on row 0, so without this flag the
     * first click would be treated as a repeat and nothing would load.
     */
    private boolean isFirst = true;
    private int currentPosition;

    private String projectName = "";
    /**
     * "" means no type filter.
     */
    private String materialTypeInfoId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_record_list);
        ButterKnife.bind(this);
        setup();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ProjectMemoInfo memo = (ProjectMemoInfo) intent.getSerializableExtra("RProjectMemo");
        if (projectMemoInfos != null) {
            projectMemoInfos.add(0, memo);
            if (mMaterialRecordRv != null) {
                materialRecordListAdapter.notifyItemInserted(0);
                // Every row below shifts down by one, so the range change rebinds them with their
                // new positions.
                materialRecordListAdapter.notifyItemRangeChanged(0, projectMemoInfos.size());
                mMaterialRecordRv.scrollToPosition(0);
            }
        }
    }

    private void setup() {
        // Order matters: the presenter must exist before setupView requests types, and the adapter
        // must exist before setupClick sets its listener.
        setupIntent();
        setupPresenter();
        setupView();
        setupData();
        setupClick();
    }

    private void setupIntent() {
        Intent intent = getIntent();
        companyId = intent.getStringExtra("CompanyId");
        projectId = intent.getStringExtra("ProjectId");
        projectName = intent.getStringExtra("Name");
    }

    private void setupPresenter() {
        getMaterialTypePresenter = new GetMaterialTypePresenter(this);
    }

    private void setupView() {
        materialTypeInfos = new ArrayList<>();
        projectMemoInfos = new ArrayList<>();
        materialTypeListAdapter = new MaterialTypeListAdapter(this, materialTypeInfos);
        mMaterialTypeLv.setAdapter(materialTypeListAdapter);
        mMaterialRecordRv.setLayoutManager(new LinearLayoutManager(this));

        materialRecordListAdapter = new MaterialRecordListAdapter(this);
        // The adapter gets this list object, so later loads change it in place instead of
        // replacing it.
        materialRecordListAdapter.setProjectMemoInfos(projectMemoInfos);
        mMaterialRecordRv.setAdapter(materialRecordListAdapter);
        mMaterialRecordRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        //获取材料类型
        getMaterialTypePresenter.getMaterialTypes(companyId, new JSONObject());
    }

    private void setupData() {
        tvSelectedProject.setText(projectName);
    }

    private void setupClick() {
        materialRecordListAdapter.setListener(this);
        recordListMprv.setOnHeaderRefreshListener(new MyPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(MyPullToRefreshView view) {
                // Restarting at 0 makes the response replace the list.
                startIndex = 0;
                refreshData();
            }
        });
        recordListMprv.setOnFooterLoadListener(new MyPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(MyPullToRefreshView view) {
                // For example, with 20 memos shown the request starts at 20 and the page returned
                // is appended.
                startIndex = projectMemoInfos.size();
                refreshData();
            }
        });
        mMaterialTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the row that is already selected does nothing after the first load.
                if (isFirst || currentPosition != position)//如果是同一个不需要赋值
                {
                    currentPosition = position;
                    MaterialTypeInfo materialTypeInfo = materialTypeListAdapter.getItem(position);
                    materialTypeListAdapter.setDefSelect(position);
                    // A null item keeps the previous filter but still reloads from 0.
                    if (materialTypeInfo != null) {
                        materialTypeInfoId = materialTypeInfo.getId();
                        if (allId.equals(materialTypeInfoId)) {
                            materialTypeInfoId = "";
                        }
                    }
                    startIndex = 0;
                    refreshData();
                    isFirst = false;
                }
            }
        });
    }

    private void refreshData() {
        getMaterialTypePresenter.getWorkMemos(projectId, "", startIndex, materialTypeInfoId);
    }

    @Override
    public void onFail() {
        // Stops whichever pull indicator is running so the view does not stay in its loading
        // state.
        if (recordListMprv != null) {
            if (recordListMprv.ismPullRefreshing()) {
                recordListMprv.onHeaderRefreshFinish();
            } else if (recordListMprv.ismPullLoading()) {
                recordListMprv.onFooterLoadFinish();
            }
        }
    }

    @Override
    public void hideProgressDialog() {
        super.hideProgressDialog();
        // The same stop is done here, so either callback from the presenter ends the pull state.
        if (recordListMprv != null) {
            if (recordListMprv.ismPullRefreshing()) {
                recordListMprv.onHeaderRefreshFinish();
            } else if (recordListMprv.ismPullLoading()) {
                recordListMprv.onFooterLoadFinish();
            }
        }
    }

    @Override
    public void getMaterialTypesOnSuccess(ArrayList<MaterialTypeInfo> materialTypeInfos) {
        // The parameter shadows the field; the field list is rebuilt in place because the type
        // adapter was given it in setupView.
        this.materialTypeInfos.clear();
        MaterialTypeInfo materialTypeInfo = new MaterialTypeInfo();
        materialTypeInfo.setName(getString(R.string.all));
        materialTypeInfo.setId(allId);
        this.materialTypeInfos.add(materialTypeInfo);
        this.materialTypeInfos.addAll(materialTypeInfos);
        materialTypeListAdapter.notifyDataSetChanged();
        // Clicking row 0, the "all" entry, clears the filter and loads the first page through the
        // item click listener.
        mMaterialTypeLv.performItemClick(null, 0, 0);
    }

    @Override
    public void getMaterialContactsOnSuccess(ArrayList<MaterialContactInfo> materialContactInfos) {

    }

    @Override
    public void getWorkMemos(ArrayList<ProjectMemoInfo> projectMemoInfos) {
        // Guards against the list being missing, since onNewIntent and the adapter both depend on
        // it.
        if (this.projectMemoInfos == null) {
            this.projectMemoInfos = new ArrayList<>();
        }
        // Only a load from 0 clears the list. For example, a footer load from 20 that returns 10
        // memos leaves 30 rows.
        if (startIndex == 0) {
            this.projectMemoInfos.clear();
        }
        this.projectMemoInfos.addAll(projectMemoInfos);
        materialRecordListAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.more_menu_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.more_menu_iv:
                showMoreMenu();
                break;
        }
    }

    private void showMoreMenu() {
        // builder() returns the dialog, so items can be added to it in a chain.
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this).builder();
        actionSheetDialog.addSheetItem("安排量房", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // The three items send 1, 2 and 3 in menu order as "MangeWorkType".
                goMeasureHouse(1);
            }
        });
        actionSheetDialog.addSheetItem("安排施工", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                goMeasureHouse(2);
            }
        });
        actionSheetDialog.addSheetItem("安排工作", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                goMeasureHouse(3);
            }
        });
        actionSheetDialog.setCancelable(true).setCanceledOnTouchOutside(true).show();
    }

    private void goMeasureHouse(int index) {
        Intent intent = new Intent(this, SelectMaterialContactActivity.class);
        intent.putExtra("CompanyId", companyId);
        intent.putExtra("ProjectId", projectId);
        intent.putExtra("MangeWorkType", index);
        intent.putExtra("TAG", TAG);
        startActivity(intent);
    }


    @Override
    public void OnItemClick(int position) {
        // The position comes from the adapter's click callback and indexes the same
        // projectMemoInfos list; the memo is passed on as the "memoinfo" extra.
        ProjectMemoInfo projectMemoInfo = materialRecordListAdapter.getItem(position);
        Intent intent = new Intent(this, ProjectMemoInfoActivity.class);
        intent.putExtra("memoinfo", projectMemoInfo);
        startActivityForResult(intent, 10101);
    }
}
