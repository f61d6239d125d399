/*
 * Shows one department of a company as a list of its child departments and members with a letter
 * index bar, and offers refresh, search, the department's group chat and the external contacts.
 * Loading takes two steps through GetDepartmentPresenter: getDepartmentsSuccess picks the
 * department to show and its direct children and then asks for the members, and
 * getDepartmentMembersAndMembersSuccess fills the shared rows list that both the adapter and the
 * index bar read. rows, members and childDepartments are created once and only cleared and
 * refilled, so the adapter and index bar keep seeing the same objects.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.CommonSelectInfo;
import com.cytenor.anterroom.common.data.company.DepartmentInfo;
import com.cytenor.anterroom.common.data.company.DepartmentMemberInfo;
import com.cytenor.anterroom.communicate.activity.ChatNewActivity;
import com.cytenor.anterroom.contacts.data.MyIndexBarDataHelperImpl;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.fragment.CompanyStructureFragment;
import com.cytenor.anterroom.enterprise.presenter.GetDepartmentPresenter;
import com.cytenor.anterroom.enterprise.utils.CommonAdapter;
import com.cytenor.anterroom.enterprise.view.GetDepartmentView;
import com.cytenor.anterroom.main.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 组织架构: the department "departmentId" of the company "CompanyId" (the top department when
 * there is none), with its sub-departments and, by letter, everyone in it. Search opens
 * CompanyStructureSearchActivity, the chat icon the department's group chat, more the company's
 * external contacts.
 */
public class CompanyStructureActivity extends MyBaseActivity implements GetDepartmentView, MyPullToRefreshView.OnHeaderRefreshListener {

    @BindView(R.id.company_structure_title)
    TextView companyStructureTitle;
    @BindView(R.id.btn_more)
    Button btnMore;
    @BindView(R.id.chat_image)
    ImageView chatImage;
    @BindView(R.id.company_structure_rv)
    RecyclerView companyStructureRv;
    @BindView(R.id.company_structure_indexBar)
    IndexBar companyStructureIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    @BindView(R.id.search_llt)
    LinearLayout searchLlt;
    @BindView(R.id.search_top_llt)
    LinearLayout searchTopLlt;
    @BindView(R.id.company_structure_refresh)
    MyPullToRefreshView companyStructureRefresh;
    @BindView(R.id.back)
    ImageView back;

    private String companyId;
    private String departmentId;
    /**
     * Null until the first load, and again when startDepartment finds nothing; the chat tap is
     * then ignored and search falls back to the departmentId extra.
     */
    private DepartmentInfo departmentInfo;
    private GetDepartmentPresenter getDepartmentPresenter;
    private CommonAdapter<CommonSelectInfo> adapter;
    /**
     * Shared by reference with the adapter and the index bar, so it must be cleared and refilled,
     * not replaced with a new list.
     */
    private ArrayList<CommonSelectInfo> rows = new ArrayList<>();
    private ArrayList<DepartmentInfo> childDepartments = new ArrayList<>();
    /**
     * Keyed by user id, so if a user appears twice only the last record is kept.
     */
    private Map<String, DepartmentMemberInfo> members = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_structure);
        ButterKnife.bind(this);
        companyId = getIntent().getStringExtra("CompanyId");
        departmentId = getIntent().getStringExtra("departmentId");
        // The adapter is built over rows and members before either is filled; it reads them later,
        // when notified.
        adapter = CompanyStructureFragment.structureAdapter(this, rows, members, companyId);
        // The bar is tied to the hint view, to the list's layout manager from setupList and to
        // rows as its source, so it has to be invalidated whenever rows changes.
        companyStructureIndexBar.setmPressedShowTextView(tvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(CompanyStructureFragment.setupList(this, companyStructureRv, adapter, rows))
                .setDataHelper(new MyIndexBarDataHelperImpl());
        companyStructureIndexBar.setmSourceDatas(rows).invalidate();
        // Only pull-down refresh is offered; departments and members are loaded whole.
        companyStructureRefresh.setLoadMoreEnable(false);
        companyStructureRefresh.setOnHeaderRefreshListener(this);
        getDepartmentPresenter = new GetDepartmentPresenter(this);
        // The condition string is passed to the presenter as written; refresh sends the same one,
        // so both loads ask for the same departments.
        getDepartmentPresenter.getDepartments(companyId, " d.State<>99 ");
    }

    @Override
    public void onHeaderRefresh(MyPullToRefreshView view) {
        getDepartmentPresenter.getDepartments(companyId, " d.State<>99 ");
    }

    @OnClick({R.id.btn_more, R.id.chat_image, R.id.search_llt, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_more:
                new AlertDialog.Builder(this).setItems(new String[]{getString(R.string.company_external_contacts)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(CompanyStructureActivity.this, ExternalContactsActivity.class);
                                intent.putExtra("companyId", companyId);
                                startActivity(intent);
                            }
                        }).show();
                break;
            case R.id.chat_image:
                // Before a department has been loaded there is no group to open, so the tap is
                // ignored.
                if (departmentInfo != null) {
                    Intent intent = new Intent(this, ChatNewActivity.class);
                    intent.putExtra("chatType", ChatNewActivity.CHATTYPE_GROUP);
                    intent.putExtra("groupID", departmentInfo.getTXGroupId());
                    intent.putExtra("groupName", departmentInfo.getName());
                    startActivity(intent);
                }
                break;
            case R.id.search_llt:
                Intent intent = new Intent(this, CompanyStructureSearchActivity.class);
                intent.putExtra("search", "companyStructure");
                intent.putExtra("companyId", companyId);
                // Prefers the department actually shown, which may differ from the extra, for
                // example when no departmentId was passed.
                intent.putExtra("departmentId", departmentInfo == null ? departmentId : departmentInfo.getId());
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void getDepartmentsSuccess(ArrayList<DepartmentInfo> departmentInfos) {
        // Picks the department to show from the full list; the departmentId extra may be null.
        departmentInfo = CompanyStructureFragment.startDepartment(departmentInfos, departmentId);
        if (departmentInfo == null) {
            // With nothing to show, the refresh is stopped here, because the member request that
            // would normally stop it is not sent.
            companyStructureRefresh.onHeaderRefreshFinish();
            return;
        }
        companyStructureTitle.setText(departmentInfo.getName());
        // Only departments whose parent id equals the shown department's id are kept, so with A
        // the parent of B and B the parent of C, showing A lists B but not C.
        childDepartments.clear();
        for (DepartmentInfo info : departmentInfos) {
            if (departmentInfo.getId().equals(info.getParentId())) childDepartments.add(info);
        }
        // Second step; its answer arrives in getDepartmentMembersAndMembersSuccess, which ends the
        // refresh.
        getDepartmentPresenter.getDepartmentMembersAndChildMembers(companyId, departmentInfo.getId());
    }

    @Override
    public void getDepartmentMembersAndMembersSuccess(ArrayList<DepartmentMemberInfo> departmentMemberInfos) {
        companyStructureRefresh.onHeaderRefreshFinish();
        // Cleared first so members missing from the new answer do not stay in the map.
        members.clear();
        for (DepartmentMemberInfo memberInfo : departmentMemberInfos) {
            members.put(memberInfo.getUserId(), memberInfo);
        }
        // Rebuilds rows from childDepartments and the members, so childDepartments must already
        // have been set by getDepartmentsSuccess.
        CompanyStructureFragment.fillRows(this, companyStructureIndexBar, rows, childDepartments, departmentMemberInfos);
        // The adapter and the index bar are both told only after rows has been rebuilt.
        adapter.notifyDataSetChanged();
        companyStructureIndexBar.invalidate();
    }

    /**
     * The presenter's other results are not used by this screen, so these callbacks do nothing.
     */
    @Override
    public void getMyDepartmentsSuccess(ArrayList<DepartmentInfo> departmentInfos) {
    }

    @Override
    public void getMyDepartmentsAndMembersSuccess(ArrayList<DepartmentInfo> departmentInfos, ArrayList<DepartmentMemberInfo> departmentMemberInfos) {
    }

    @Override
    public void getDepartmentMembersSuccess(ArrayList<DepartmentMemberInfo> departmentMemberInfos) {
    }

    @Override
    public void getDepartmentAndMembersSuccess(ArrayList<DepartmentMemberInfo> departmentMemberInfos, ArrayList<DepartmentInfo> departmentInfos) {
    }
}
