/*
 * Shows one branch of a company's structure: its departments first, then its people grouped by
 * letter. The departments are fetched first, and the branch below the start department is cut out
 * of them. Its members and all sub-department members are then fetched, and the shared rows list
 * is refilled from both by showRows. The same rows list feeds the adapter, the index bar and the
 * sticky letter headers, so it is only ever refilled in place. In search mode, search sets a
 * keyword, and rows appear only where a department name, person name or phone contains it.
 */
package com.cytenor.anterroom.enterprise.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.cytenor.anterroom.common.base.MyBaseFragment;
import com.cytenor.anterroom.common.data.CommonSelectInfo;
import com.cytenor.anterroom.common.data.company.DepartmentInfo;
import com.cytenor.anterroom.common.data.company.DepartmentMemberInfo;
import com.cytenor.anterroom.contacts.data.MyIndexBarDataHelperImpl;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.activity.CompanyStructureActivity;
import com.cytenor.anterroom.enterprise.activity.EmployeeInfoActivity;
import com.cytenor.anterroom.enterprise.presenter.GetDepartmentPresenter;
import com.cytenor.anterroom.enterprise.utils.CommonAdapter;
import com.cytenor.anterroom.enterprise.utils.ViewHolder;
import com.cytenor.anterroom.enterprise.view.GetDepartmentView;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A company's structure under the department "departmentId" (the top department when there is
 * none): its departments and, by letter, its people. With isSearch set (CompanyStructureSearchActivity),
 * the list stays empty until search() matches names (and people's phones). A department opens
 * CompanyStructureActivity, a person EmployeeInfoActivity.
 */
public class CompanyStructureFragment extends MyBaseFragment implements GetDepartmentView {

    /**
     * Must be set before setupView, which hides the index bar for search. With it set and no
     * keyword, the list stays empty.
     */
    public boolean isSearch = false;

    private RecyclerView companyStructureRv;
    private IndexBar companyStructureIndexBar;
    private String companyId;
    private String departmentId;
    private GetDepartmentPresenter getDepartmentPresenter;
    private CommonAdapter<CommonSelectInfo> adapter;
    /**
     * Shared by the adapter, the index bar and the letter-header decoration, so it is cleared and
     * refilled, never replaced.
     */
    private ArrayList<CommonSelectInfo> rows = new ArrayList<>();
    /**
     * The departments below the start department at any depth, not the start department itself.
     */
    private ArrayList<DepartmentInfo> allDepartments = new ArrayList<>();
    private ArrayList<DepartmentMemberInfo> allMembers = new ArrayList<>();
    /**
     * Members by user id, used for each person's post line and for the card opened on tap; entries
     * are added or overwritten, never removed.
     */
    private Map<String, DepartmentMemberInfo> members = new HashMap<>();
    private String keyword = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout_view = inflater.inflate(R.layout.fragment_company_structure, container, false);
        return layout_view;
    }

    @Override
    protected void setupPresenter() {
        companyId = getArguments().getString("companyId");
        departmentId = getArguments().getString("departmentId");
        getDepartmentPresenter = new GetDepartmentPresenter(this);
        // All of the company's departments are asked for with the filter string. The branch is
        // picked from them in getDepartmentsSuccess.
        getDepartmentPresenter.getDepartments(companyId, " d.State<>99 ");
    }

    @Override
    protected void setupView() {
        companyStructureRv = (RecyclerView) layout_view.findViewById(R.id.company_structure_rv);
        companyStructureIndexBar = (IndexBar) layout_view.findViewById(R.id.company_structure_indexBar);
        // The adapter and the list share rows and members with this fragment, so later refills
        // show without a new adapter.
        adapter = structureAdapter(getActivity(), rows, members, companyId);
        LinearLayoutManager layoutManager = setupList(getActivity(), companyStructureRv, adapter, rows);
        companyStructureIndexBar.setmPressedShowTextView((TextView) layout_view.findViewById(R.id.tvSideBarHint))
                .setNeedRealIndex(true)
                .setmLayoutManager(layoutManager)
                .setDataHelper(new MyIndexBarDataHelperImpl());
        companyStructureIndexBar.setmSourceDatas(rows).invalidate();
        // In search mode the letter bar is hidden, but the letter headers still group the people.
        if (isSearch) companyStructureIndexBar.setVisibility(View.GONE);
    }

    /**
     * The rows of a structure list: a department opens its own structure, a person their card.
     */
    public static CommonAdapter<CommonSelectInfo> structureAdapter(final Activity activity, List<CommonSelectInfo> rows,
                                                                   final Map<String, DepartmentMemberInfo> members, final String companyId) {
        return new CommonAdapter<CommonSelectInfo>(activity, R.layout.company_person_item, rows) {
            @Override
            public void convert(ViewHolder holder, final CommonSelectInfo info) {
                holder.setText(R.id.person_name_tv, info.getName());
                holder.getView(R.id.person_add_tv).setVisibility(View.GONE);
                ImageView head = holder.getView(R.id.person_head_iv);
                // Type 2 rows are departments (see fillRows) and get the department icon and no
                // subtitle; other rows are people, whose post comes from members and is blank when
                // they are not found there.
                if (info.getType() == 2) {
                    head.setImageResource(R.mipmap.department_icon);
                    holder.setText(R.id.person_desc_tv, "");
                } else {
                    RUtils.setSmallHead(head, info.getHeaderImage());
                    DepartmentMemberInfo member = members.get(info.getId());
                    holder.setText(R.id.person_desc_tv, member == null ? "" : member.getPost());
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        // A department opens the structure again at that department, so the same
                        // screen nests down the tree.
                        if (info.getType() == 2) {
                            intent = new Intent(activity, CompanyStructureActivity.class);
                            intent.putExtra("CompanyId", companyId);
                            intent.putExtra("departmentId", info.getId());
                        } else {
                            intent = new Intent(activity, EmployeeInfoActivity.class);
                            intent.putExtra("departmentMember", members.get(info.getId()));
                        }
                        activity.startActivity(intent);
                    }
                });
            }
        };
    }

    public static LinearLayoutManager setupList(Activity activity, RecyclerView recyclerView, CommonAdapter<CommonSelectInfo> adapter,
                                                List<CommonSelectInfo> rows) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Sticky letter headers over the rows, 20 dp high with 12 sp text, drawn from the same
        // rows list the adapter shows.
        recyclerView.addItemDecoration(new SuspensionDecoration(activity, rows)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, activity.getResources().getDisplayMetrics()))
                .setColorTitleBg(0xFFefefef)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, activity.getResources().getDisplayMetrics()))
                .setColorTitleFont(activity.getResources().getColor(android.R.color.black)));
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        return layoutManager;
    }

    /**
     * Fills rows with the departments (under the tag "部门") and the people, sorted by letter.
     */
    public static void fillRows(Activity activity, IndexBar indexBar, List<CommonSelectInfo> rows, List<DepartmentInfo> departmentInfos,
                                List<DepartmentMemberInfo> memberInfos) {
        // People are added and sorted first, so the letter sort never moves the departments.
        rows.clear();
        for (DepartmentMemberInfo memberInfo : memberInfos) {
            rows.add(new CommonSelectInfo(1, memberInfo.getUserId(), memberInfo.getName(), memberInfo.getFaceImage()));
        }
        indexBar.getDataHelper().sortSourceDatas(rows);
        // Departments are inserted at the front from last to first, so they keep their given
        // order. For [A, B], B goes in at 0, then A at 0, giving A, B, then the people. All carry
        // the department tag, so they form one group above the letters.
        for (int i = departmentInfos.size() - 1; i >= 0; i--) {
            CommonSelectInfo info = new CommonSelectInfo(2, departmentInfos.get(i).getId(), departmentInfos.get(i).getName(), "");
            info.setBaseIndexTag(activity.getString(R.string.company_department_tag));
            rows.add(0, info);
        }
    }

    /**
     * The department the structure starts from: departmentId, or the one without a parent.
     */
    public static DepartmentInfo startDepartment(List<DepartmentInfo> departmentInfos, String departmentId) {
        for (DepartmentInfo departmentInfo : departmentInfos) {
            // With no departmentId, the start is the department whose parent id is "-1"; otherwise
            // it is the matching id. The first match wins, and null comes back when none matches.
            if (RUtils.isEmpty(departmentId) ? "-1".equals(departmentInfo.getParentId()) : departmentInfo.getId().equals(departmentId)) {
                return departmentInfo;
            }
        }
        return null;
    }

    /**
     * Only stores the keyword and refills; it works on what has already been loaded and sends no
     * request.
     */
    public void search(String searchText) {
        keyword = searchText;
        showRows();
    }

    private void showRows() {
        List<DepartmentInfo> shownDepartments = new ArrayList<>();
        List<DepartmentMemberInfo> shownMembers = new ArrayList<>();
        // In search mode with an empty keyword both lists stay empty, so the refill clears the
        // rows.
        if (!isSearch || !RUtils.isEmpty(keyword)) {
            for (DepartmentInfo departmentInfo : allDepartments) {
                if (departmentInfo.getName().contains(keyword)) shownDepartments.add(departmentInfo);
            }
            for (DepartmentMemberInfo memberInfo : allMembers) {
                // The phone goes through RUtils.filerEmpty before it is matched, so people match
                // by name or phone.
                if (memberInfo.getName().contains(keyword) || RUtils.filerEmpty(memberInfo.getMobilePhone()).contains(keyword)) {
                    shownMembers.add(memberInfo);
                }
            }
        }
        fillRows(getActivity(), companyStructureIndexBar, rows, shownDepartments, shownMembers);
        // The index bar is redrawn as well, since its letters come from the refilled rows.
        adapter.notifyDataSetChanged();
        companyStructureIndexBar.invalidate();
    }

    @Override
    public void getDepartmentsSuccess(ArrayList<DepartmentInfo> departmentInfos) {
        DepartmentInfo start = startDepartment(departmentInfos, departmentId);
        allDepartments.clear();
        // The departments under start, at any depth: those whose parent is start or one already taken.
        List<String> ids = new ArrayList<>();
        // Without a start department ids stays empty, the loop never runs, no members are asked
        // for, and the list is left as it was.
        if (start != null) ids.add(start.getId());
        // Repeats passes until one takes nothing new, so each pass goes one level deeper. From S,
        // the first pass takes S's children, and the next takes their children. A child listed
        // before its parent is taken in a later pass.
        for (int taken = ids.size(); taken > 0; ) {
            taken = 0;
            for (DepartmentInfo departmentInfo : departmentInfos) {
                // The ids.contains check on the department itself keeps a department from being
                // added twice.
                if (ids.contains(departmentInfo.getParentId()) && !ids.contains(departmentInfo.getId())) {
                    ids.add(departmentInfo.getId());
                    allDepartments.add(departmentInfo);
                    taken++;
                }
            }
        }
        if (start != null) {
            // Members are asked for the start department and all its sub-departments in one call;
            // the answer is what triggers the first display.
            getDepartmentPresenter.getDepartmentMembersAndChildMembers(companyId, start.getId());
        }
    }

    @Override
    public void getDepartmentMembersAndMembersSuccess(ArrayList<DepartmentMemberInfo> departmentMemberInfos) {
        allMembers.clear();
        allMembers.addAll(departmentMemberInfos);
        for (DepartmentMemberInfo memberInfo : departmentMemberInfos) {
            members.put(memberInfo.getUserId(), memberInfo);
        }
        // Refilled with the current keyword, so a search typed before the members arrived still
        // applies.
        showRows();
    }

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
