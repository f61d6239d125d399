/*
 * Shows one level of the department tree inside CommonSelectActivity and lets the user tick rows
 * into the activity's shared selection. setupPresenter reads the arguments and seeds the company
 * crumb on the first level. It then asks GetDepartmentPresenter for this level's departments and,
 * below the company level, its members. The two success callbacks fill separate lists that
 * showRows merges into the single rows list, which the adapter, the sticky-title decoration and
 * the index bar all share. Selection state lives in the activity; this fragment only reads and
 * changes it. Opening a sub-department pushes a new fragment and its crumb onto the activity's
 * lists together and replaces this fragment in the container.
 */
package com.cytenor.anterroom.enterprise.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.cytenor.anterroom.common.base.MyBaseFragment;
import com.cytenor.anterroom.common.data.CommonSelectInfo;
import com.cytenor.anterroom.common.data.CompanyInfo;
import com.cytenor.anterroom.common.data.company.DepartmentInfo;
import com.cytenor.anterroom.common.data.company.DepartmentMemberInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.contacts.data.MyIndexBarDataHelperImpl;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.activity.CommonSelectActivity;
import com.cytenor.anterroom.enterprise.presenter.GetDepartmentPresenter;
import com.cytenor.anterroom.enterprise.utils.CommonAdapter;
import com.cytenor.anterroom.enterprise.utils.ViewHolder;
import com.cytenor.anterroom.enterprise.view.GetDepartmentView;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One level of CommonSelectActivity's department tree: the sub-departments and the members of the
 * department "parentId" (at the company's level, "parentId" is the company id and the level holds
 * the top departments). Ticking a row adds it to the activity's selection (type 1, confirmers,
 * takes people only); "下级" opens the department's level and adds it to the breadcrumb.
 */
public class CommonSelectFragment extends MyBaseFragment implements GetDepartmentView {

    @BindView(R.id.common_select_rv)
    RecyclerView commonSelectRv;
    @BindView(R.id.common_select_indexBar)
    IndexBar commonSelectIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;

    Unbinder unbinder;

    /**
     * companyId and parentId decide which level loads; type 1 hides department checkboxes and
     * blocks ticking departments.
     */
    private String companyId = "";
    private String parentId = "";
    private int type = 0;
    private GetDepartmentPresenter getDepartmentPresenter;
    private CommonAdapter<CommonSelectInfo> adapter;
    private SuspensionDecoration mDecoration;
    /**
     * The one list instance shared with the adapter, decoration and index bar. It is refilled in
     * place and never reassigned; otherwise they would keep showing the old list.
     */
    private ArrayList<CommonSelectInfo> rows = new ArrayList<>();
    private ArrayList<CommonSelectInfo> departmentRows = new ArrayList<>();
    private ArrayList<CommonSelectInfo> memberRows = new ArrayList<>();
    /**
     * Maps each department id to its DepartmentInfo as departments arrive, so a row's 下级 button
     * can open the full department from the row's id. Entries are only added, so ids from earlier
     * answers stay resolvable.
     */
    private Map<String, DepartmentInfo> departments = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout_view = inflater.inflate(R.layout.fragment_common_select, container, false);
        unbinder = ButterKnife.bind(this, layout_view);
        return layout_view;
    }

    private CommonSelectActivity host() {
        // The fragment must be attached to a CommonSelectActivity, since every selection change
        // goes through it.
        return (CommonSelectActivity) getActivity();
    }

    @Override
    protected void setupPresenter() {
        // Arguments are required; openDepartment sets companyId, parentId and type for deeper
        // levels.
        Bundle bundle = getArguments();
        companyId = bundle.getString("companyId");
        parentId = bundle.getString("parentId");
        type = bundle.getInt("type", type);
        // Seeds the breadcrumb only when it is empty, so the company crumb is added once and
        // always sits first.
        if (bundle.getBoolean("isFirstIn", false) && host().headDepartmentInfos.isEmpty()) {
            // The company itself is the first crumb, paired with this first fragment.
            DepartmentInfo root = new DepartmentInfo();
            CompanyInfo companyInfo = GlobalData.getInstace().getCompany(companyId);
            root.setId(companyId);
            root.setCompanyId(companyId);
            // Falls back to the company_structure title when GlobalData has no company for this
            // id.
            root.setName(companyInfo == null ? getString(R.string.company_structure) : companyInfo.getName());
            host().headDepartmentInfos.add(root);
            host().commonAdapter.notifyDataSetChanged();
        }
        getDepartmentPresenter = new GetDepartmentPresenter(this);
        // At the company level, parentId equals the company id: only top departments (ParentId -1)
        // are requested, and members are not.
        if (companyId.equals(parentId)) {
            getDepartmentPresenter.getDepartments(companyId, " d.State<>99 and d.ParentId=-1 ");
        } else {
            // Single quotes in the id are doubled so it stays one quoted value in the filter.
            // Departments with State 99 are left out, and only members with State 1 are requested.
            // The two answers may come in either order, because each callback redraws from both
            // lists.
            getDepartmentPresenter.getDepartments(companyId, " d.State<>99 and d.ParentId='" + parentId.replace("'", "''") + "' ");
            getDepartmentPresenter.getDepartmentMembers(companyId, parentId, " e.State=1 ");
        }
    }

    @Override
    protected void setupView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        commonSelectRv.setLayoutManager(layoutManager);
        // Each bind asks the activity whether the row's id is selected, so notifyDataSetChanged is
        // enough to redraw the ticks after the selection changes.
        adapter = new CommonAdapter<CommonSelectInfo>(getActivity(), R.layout.company_select_item, rows) {
            @Override
            public void convert(ViewHolder holder, final CommonSelectInfo info) {
                holder.setText(R.id.select_name_tv, info.getName());
                CheckBox checkBox = holder.getView(R.id.select_check_box);
                checkBox.setChecked(host().isContain(info.getId(), host().commonSelectInfos) != null);
                // INVISIBLE keeps the box's space so names stay aligned. This matches toggle,
                // which ignores departments when type is 1.
                checkBox.setVisibility(type == 1 && info.getType() == 2 ? View.INVISIBLE : View.VISIBLE);
                ImageView head = holder.getView(R.id.select_head_iv);
                // Type 2 rows are departments; type 1 rows are members.
                if (info.getType() == 2) {
                    head.setImageResource(R.mipmap.department_icon);
                } else {
                    RUtils.setSmallHead(head, info.getHeaderImage());
                }
                View next = holder.getView(R.id.select_next_tv);
                next.setVisibility(info.getType() == 2 ? View.VISIBLE : View.GONE);
                next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finds the department by row id in departments, which
                        // getDepartmentsSuccess filled together with the row.
                        openDepartment(departments.get(info.getId()));
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggle(info);
                    }
                });
            }
        };
        commonSelectRv.setAdapter(adapter);
        // Draws a 20dp sticky title over each run of rows that share an index tag. All departments
        // carry company_department_tag, so they sit under one title above the members' groups.
        mDecoration = new SuspensionDecoration(getActivity(), rows)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()))
                .setColorTitleBg(0xFFefefef)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()))
                .setColorTitleFont(getResources().getColor(android.R.color.black));
        commonSelectRv.addItemDecoration(mDecoration);
        commonSelectIndexBar.setmPressedShowTextView(tvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(layoutManager)
                .setDataHelper(new MyIndexBarDataHelperImpl());
        // The index bar reads the same rows list, so showRows only has to invalidate it.
        commonSelectIndexBar.setmSourceDatas(rows).invalidate();
    }

    private void toggle(CommonSelectInfo info) {
        // Departments cannot be picked when type is 1.
        if (type == 1 && info.getType() == 2) {
            return;
        }
        // The activity matches selection by id, so a row ticked on another level shows as ticked
        // here too.
        CommonSelectInfo selected = host().isContain(info.getId(), host().commonSelectInfos);
        if (selected != null) {
            host().commonSelectInfos.remove(selected);
            // Removing also drops the row's image from the activity's picked strip.
            host().deleteImage(info.getId());
        } else {
            host().commonSelectInfos.add(info);
            host().showCheckImage(info);
            // Adding redraws this level's ticks and the activity's confirm button.
            updateConfirmBtn();
        }
    }

    private void openDepartment(DepartmentInfo departmentInfo) {
        CommonSelectActivity activity = host();
        CommonSelectFragment fragment = new CommonSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("companyId", companyId);
        bundle.putString("parentId", departmentInfo.getId());
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        // fragments and headDepartmentInfos are pushed together, so crumb i belongs to fragment i;
        // the first crumb is the company root added in setupPresenter.
        activity.fragments.add(fragment);
        activity.headDepartmentInfos.add(departmentInfo);
        // The activity's handle now points at the new, visible level.
        activity.commonSelectFragment = fragment;
        FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_fragment_left_enter, R.anim.anim_fragment_left_out);
        // replace removes this fragment from the container, but it stays in activity.fragments.
        transaction.replace(R.id.select_common_container, fragment).commit();
        // Redraws the breadcrumb with the new crumb and scrolls it, through the activity.
        activity.commonAdapter.notifyDataSetChanged();
        activity.scrollRecycleView();
    }

    /**
     * Redraws the ticks after the selection changed, and the activity's confirm button with them.
     */
    public void updateConfirmBtn() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        host().updateBtnView();
    }

    /**
     * Needs the adapter and index bar from setupView. Members are sorted by the index bar's data
     * helper, and departments are then put in front unsorted. For example, 2 departments and 3
     * members give departments at 0-1 in the order received and sorted members at 2-4.
     */
    private void showRows() {
        rows.clear();
        rows.addAll(memberRows);
        commonSelectIndexBar.getDataHelper().sortSourceDatas(rows);
        rows.addAll(0, departmentRows);
        adapter.notifyDataSetChanged();
        commonSelectIndexBar.invalidate();
    }

    @Override
    public void getDepartmentsSuccess(ArrayList<DepartmentInfo> departmentInfos) {
        departmentRows.clear();
        for (DepartmentInfo departmentInfo : departmentInfos) {
            departments.put(departmentInfo.getId(), departmentInfo);
            // Department rows get type 2, the department id, and no head image.
            CommonSelectInfo info = new CommonSelectInfo(2, departmentInfo.getId(), departmentInfo.getName(), "");
            info.setBaseIndexTag(getString(R.string.company_department_tag));
            departmentRows.add(info);
        }
        showRows();
    }

    @Override
    public void getDepartmentMembersSuccess(ArrayList<DepartmentMemberInfo> departmentMemberInfos) {
        memberRows.clear();
        for (DepartmentMemberInfo memberInfo : departmentMemberInfos) {
            // Member rows get type 1 and are keyed by user id, the value the activity's selection
            // matches on.
            memberRows.add(new CommonSelectInfo(1, memberInfo.getUserId(), memberInfo.getName(), memberInfo.getFaceImage()));
        }
        showRows();
    }

    /**
     * Rows are built only from the two callbacks above; these results leave the screen as it is.
     */
    @Override
    public void getMyDepartmentsSuccess(ArrayList<DepartmentInfo> departmentInfos) {
    }

    @Override
    public void getMyDepartmentsAndMembersSuccess(ArrayList<DepartmentInfo> departmentInfos, ArrayList<DepartmentMemberInfo> departmentMemberInfos) {
    }

    @Override
    public void getDepartmentMembersAndMembersSuccess(ArrayList<DepartmentMemberInfo> departmentMemberInfos) {
    }

    @Override
    public void getDepartmentAndMembersSuccess(ArrayList<DepartmentMemberInfo> departmentMemberInfos, ArrayList<DepartmentInfo> departmentInfos) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the ButterKnife-bound views, so nothing may touch them after the view is
        // destroyed.
        unbinder.unbind();
    }
}
