/*
 * Lets the user pick designers from a company employee list, either one at a time or several as a
 * toggled set, with local search over the loaded employees. setupPresenter reads the arguments,
 * builds a query condition that excludes the given user ids, and asks CompanyEmployeePresenter for
 * matching employees. getEmployeesByClassifyOnSuccess fills the shown list, a full copy of it and
 * the preselected members. setupView attaches the adapter, the sticky section titles and the
 * IndexBar to that same shown list. Search and reset rebuild the shown list in place from the full
 * copy, re-sort it through the index bar's data helper and redraw.
 */
package com.cytenor.anterroom.enterprise.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.cytenor.anterroom.common.base.MyBaseFragment;
import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.data.company.DepartmentInfo;
import com.cytenor.anterroom.common.data.company.DepartmentMemberInfo;
import com.cytenor.anterroom.common.data.company.EmployeeInfo;
import com.cytenor.anterroom.contacts.Listener.SelectAddMemberListener;
import com.cytenor.anterroom.contacts.data.MyIndexBarDataHelperImpl;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.activity.SelectDesignerActivity;
import com.cytenor.anterroom.enterprise.adapter.SelectDesignerRvAdapter;
import com.cytenor.anterroom.enterprise.presenter.CompanyEmployeePresenter;
import com.cytenor.anterroom.enterprise.presenter.GetDepartmentPresenter;
import com.cytenor.anterroom.enterprise.view.CompanyEmployeeView;
import com.cytenor.anterroom.enterprise.view.GetDepartmentView;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class SelectDesignerFragment extends MyBaseFragment implements GetDepartmentView, SelectDesignerRvAdapter.OnItemClickListener, SelectAddMemberListener, CompanyEmployeeView {

    @BindView(R.id.company_structure_rv)
    RecyclerView companyStructureRv;
    @BindView(R.id.company_structure_indexBar)
    IndexBar companyStructureIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;

    Unbinder unbinder;
    /**
     * Shared by the RecyclerView and the IndexBar, so that touching a letter in the index bar can
     * scroll the list.
     */
    private LinearLayoutManager layoutManager;
    private SuspensionDecoration mDecoration;

    /**
     * Passed to the adapter as its selection list, so it is always changed in place; the fragment
     * exposes it publicly.
     */
    public ArrayList<EmployeeInfo> selectDepartmentMemberInfos;         //选择的成员地集合
    private ArrayList<EmployeeInfo> allDepartmentMemberInfos;           //所以的员工集合
    public ArrayList<EmployeeInfo> departmentMemberInfos;        //显示的联系人地集合
    private ArrayList<EmployeeInfo> employeeInfos;                       //选择过的员工信息
    private ArrayList<EmployeeInfo> exceptedEmployeeInfos;              //需要排除的联系人

    /**
     * Read only in setupView, where it hides the index bar, so it must be set before the view is
     * set up.
     */
    public boolean isSearch = false;                                           //是否是搜索状态


    private GetDepartmentPresenter getDepartmentPresenter;                      //获取部门成员数据的presenter实例
    private CompanyEmployeePresenter companyEmployeePresenter;
    private SelectDesignerRvAdapter selectDesignerRvAdapter;

    private String companyId = "";
    private boolean single = false;                                             //是否单选

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_structure, container, false);
        layout_view = view;
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void setupPresenter() {
        // setupView hands these instances to the adapter, the decoration and the index bar, so
        // later updates clear and refill them rather than replace them.
        allDepartmentMemberInfos = new ArrayList<>();
        departmentMemberInfos = new ArrayList<>();
        selectDepartmentMemberInfos = new ArrayList<>();

        Bundle bundle = getArguments();
        single = bundle.getBoolean("single", false);
        companyId = bundle.getString("companyId");
        // Each cast yields null when its key is missing; the code below and
        // getEmployeesByClassifyOnSuccess both check for null.
        employeeInfos = (ArrayList<EmployeeInfo>) bundle.getSerializable("selectedMembers");
        exceptedEmployeeInfos = (ArrayList<EmployeeInfo>) bundle.getSerializable("exceptedMembers");

        selectDepartmentMemberInfos.clear();

        getDepartmentPresenter = new GetDepartmentPresenter(this);
        companyEmployeePresenter = new CompanyEmployeePresenter(this);

        // Example: excluded ids 12 and 34 build "'12','34'," and then "and e.UserId not in
        // ('12','34')"; with no excluded members the string stays empty and no clause is added.
        String exceptedUserIds = "";
        if(exceptedEmployeeInfos != null){
            for (EmployeeInfo memberInfo : exceptedEmployeeInfos){
                // 转义单引号，避免拼接进查询条件时破坏语句
                exceptedUserIds +="'"+String.valueOf(memberInfo.getUserId()).replace("'", "''") + "',";
            }
            if(exceptedUserIds.length() > 0){
                // Drops the trailing comma left after the last quoted id.
                exceptedUserIds = exceptedUserIds.substring(0, exceptedUserIds.length()-1);
                exceptedUserIds = "and e.UserId not in (" + exceptedUserIds + ")";
            }
        }

        //ORDER BY DesignProjectCount DESC 降序
        String conditions = " e.State=1 and e.UserId !='' "+ exceptedUserIds +" ORDER BY DesignProjectCount DESC ";
        // The employees come back through getEmployeesByClassifyOnSuccess, which fills the lists
        // and the preselection.
        companyEmployeePresenter.getEmployeesByClassify(companyId, 1, conditions);
    }

    @Override
    protected void setupView() {
        layoutManager = new LinearLayoutManager(getActivity());
        companyStructureRv.setLayoutManager(layoutManager);
        //创建Adapter
        selectDesignerRvAdapter = new SelectDesignerRvAdapter(getActivity());
        //给RecyclerView设置Adapter
        selectDesignerRvAdapter.setSelectAddMemberListener(this);
        // The adapter draws from departmentMemberInfos and checks selection against
        // selectDepartmentMemberInfos, so changes to either list show after notifyDataSetChanged.
        selectDesignerRvAdapter.setFriendInfos(departmentMemberInfos);
        selectDesignerRvAdapter.setSelectFriendList(selectDepartmentMemberInfos);
        companyStructureRv.setAdapter(selectDesignerRvAdapter);

        //侧边栏部分
        //1.设置悬停标题的高度、背景色、字号和字体颜色
        mDecoration = new SuspensionDecoration(getActivity(), departmentMemberInfos)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()))
                .setColorTitleBg(0xFFefefef)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()))
                .setColorTitleFont(getResources().getColor(android.R.color.black));
        companyStructureRv.addItemDecoration(mDecoration);
        //设置分割线
        companyStructureRv.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // Binds the index bar and the decoration to the shown list before the index bar is linked
        // to the hint view and the layout manager.
        initData();
        //3.关联IndexBar和RecyclerView
        companyStructureIndexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(layoutManager);//设置RecyclerView的LayoutManager

        if (isSearch) companyStructureIndexBar.setVisibility(View.GONE);
    }

    private void initData() {
        companyStructureIndexBar.setDataHelper(new MyIndexBarDataHelperImpl()).setmSourceDatas(departmentMemberInfos)//设置原始数据
                .invalidate();
        selectDesignerRvAdapter.notifyDataSetChanged();
        mDecoration.setmDatas(departmentMemberInfos);
    }

    @Override
    public void setupClick() {

    }


    @Override
    public void onFail() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void getDepartmentsSuccess(ArrayList<DepartmentInfo> departmentInfos) {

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
    public void getDepartmentMembersAndMembersSuccess(ArrayList<DepartmentMemberInfo> departmentMemberInfos) {
        // Replaces both the shown list and the full copy with the received members. Unlike the
        // classify callback, it leaves the selection unchanged.
        if (this.departmentMemberInfos == null)
            this.departmentMemberInfos = new ArrayList<>();
        this.departmentMemberInfos.clear();
        this.departmentMemberInfos.addAll(departmentMemberInfos);

        if (allDepartmentMemberInfos == null)
            allDepartmentMemberInfos = new ArrayList<>();
        allDepartmentMemberInfos.clear();
        allDepartmentMemberInfos.addAll(departmentMemberInfos);
        // Only the shown list is sorted; the full copy keeps the order in which it was received.
        companyStructureIndexBar.getDataHelper().sortSourceDatas(this.departmentMemberInfos);
        selectDesignerRvAdapter.notifyDataSetChanged();
    }

    @Override
    public void getDepartmentAndMembersSuccess(ArrayList<DepartmentMemberInfo> departmentMemberInfos, ArrayList<DepartmentInfo> departmentInfos) {

    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * 右边添加联系人点击事件
     */
    @Override
    public void SelectAddMemberListener(int position) {
        // The cast assumes every adapter item is an EmployeeInfo.
        EmployeeInfo departmentMemberInfo = (EmployeeInfo) selectDesignerRvAdapter.getItem(position);

        // In single mode the selection is replaced by this one member and, when the host is
        // SelectDesignerActivity, its onSave is called at once.
        if (single) {
            selectDepartmentMemberInfos.clear();
            selectDepartmentMemberInfos.add(departmentMemberInfo);

            if (getActivity() instanceof SelectDesignerActivity) {
                ((SelectDesignerActivity) getActivity()).onSave();
            }
        } else {
            // In multi mode a tap toggles: a non-null result from the adapter's getUserInfo is
            // removed from the selection, and a null result adds the tapped member.
            UserInfo userInfo = selectDesignerRvAdapter.getUserInfo(departmentMemberInfo, selectDepartmentMemberInfos);
            if (userInfo != null) {
                selectDepartmentMemberInfos.remove(userInfo);
            } else {
                selectDepartmentMemberInfos.add(departmentMemberInfo);
            }
        }
    }

    /**
     * Brings back every loaded employee after a search, sorted again and redrawn.
     */
    public void resetFriendInfo() {
        departmentMemberInfos.clear();
        departmentMemberInfos.addAll(allDepartmentMemberInfos);

        companyStructureIndexBar.getDataHelper().sortSourceDatas(departmentMemberInfos);

        selectDesignerRvAdapter.notifyDataSetChanged();
    }

    /**
     * search only filters the list; this method adds the sort and the redraw that the screen
     * needs.
     */
    public void searchFriend(String friendName) {
        search(friendName);
        companyStructureIndexBar.getDataHelper().sortSourceDatas(departmentMemberInfos);
        selectDesignerRvAdapter.notifyDataSetChanged();
    }

    /**
     * Matches are case-sensitive substrings of the phone, account or name; for example "13" keeps
     * everyone whose phone contains 13. An empty term leaves the shown list empty rather than
     * restoring it, which resetFriendInfo does instead.
     */
    public void search(String friendName) {
        if (departmentMemberInfos == null)
            departmentMemberInfos = new ArrayList<>();
        departmentMemberInfos.clear();

        if (!RUtils.isEmpty(friendName)) {
            for (EmployeeInfo departmentMemberInfo : allDepartmentMemberInfos) {
                if (departmentMemberInfo.getRegisterMobilePhone().contains(friendName) || departmentMemberInfo.getAccount().contains(friendName)
                        || departmentMemberInfo.getName().contains(friendName)) {
                    departmentMemberInfos.add(departmentMemberInfo);
                }
            }
        }
    }


    @Override
    public void getEmployeesOnSuccess(ArrayList<EmployeeInfo> employeeInfos) {

    }

    /**
     * Linear scan that returns the first entry whose userId equals e's, or null if none does, so
     * the selection holds the same objects the adapter shows.
     */
    private EmployeeInfo getEmployeeInfo(ArrayList<EmployeeInfo> employeeInfos, EmployeeInfo e) {
        Iterator<EmployeeInfo> iterator = employeeInfos.iterator();
        while (iterator.hasNext()) {
            EmployeeInfo employeeInfo = iterator.next();
            if (employeeInfo.getUserId().equals(e.getUserId())) return employeeInfo;
        }
        return null;
    }


    @Override
    public void getEmployeesByUserIdsOnSuccess(ArrayList<EmployeeInfo> employeeInfos) {
    }

    @Override
    public void getEmployeesByClassifyOnSuccess(ArrayList<EmployeeInfo> employeeInfos) {
        // Loads the query result into the shown list, then rebuilds the selection from it before
        // taking the full copy and sorting.
        if (departmentMemberInfos == null)
            departmentMemberInfos = new ArrayList<>();
        departmentMemberInfos.clear();
        departmentMemberInfos.addAll(employeeInfos);

        if (allDepartmentMemberInfos == null)
            allDepartmentMemberInfos = new ArrayList<>();

        // Only preselected members still present in the result are kept; for example, 3
        // preselected members, one of whom the query filtered out, give 2 selected.
        selectDepartmentMemberInfos.clear();
        if (this.employeeInfos != null) {
            for (EmployeeInfo employeeInfo : this.employeeInfos) {
                EmployeeInfo info = getEmployeeInfo(departmentMemberInfos, employeeInfo);
                if (info != null) selectDepartmentMemberInfos.add(info);
            }
        }
        // The copy is taken before sorting, so the full list keeps the query's DesignProjectCount
        // order while the shown list is re-sorted by the index bar's helper.
        allDepartmentMemberInfos.clear();
        allDepartmentMemberInfos.addAll(departmentMemberInfos);
        companyStructureIndexBar.getDataHelper().sortSourceDatas(departmentMemberInfos);
        selectDesignerRvAdapter.notifyDataSetChanged();
    }
}
