/*
 * Loads one server list of people into allDepartmentMemberInfos, then copies all of it, or a
 * filtered part, into departmentMemberInfos. That second list is the single one shared by the
 * RecyclerView adapter, the letter headers and the side index bar. Every change to it is sorted by
 * the index bar's data helper, then the adapter is notified and the bar redrawn, so rows, headers
 * and letters stay in step. Subclasses keep this list and search, and override setupPresenter to
 * load from another source and onPick to return the pick their own way.
 */
package com.cytenor.anterroom.enterprise.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.cytenor.anterroom.common.base.MyBaseFragment;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.contacts.data.MyIndexBarDataHelperImpl;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.activity.PermissionQueryActivity;
import com.cytenor.anterroom.enterprise.presenter.PermissionQueryPresenter;
import com.cytenor.anterroom.enterprise.utils.CommonAdapter;
import com.cytenor.anterroom.enterprise.utils.ViewHolder;
import com.cytenor.anterroom.enterprise.view.PermissionQueryView;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择要分配的人: the people of the company "companyId" who hold the business-assignment function
 * (XMZL/YWFP), by letter, searchable by name; tapping one picks them and the host returns them.
 * SelectProjectManagerFragment lists its people the same way from another source.
 */
public class PermissionQueryFragment extends MyBaseFragment implements PermissionQueryView {

    /**
     * Both constants are passed to the permission query unchanged. The condition is a raw query
     * fragment that carries its own surrounding spaces.
     */
    public static final String APP_CODE = "XMZL";
    public static final String FUNCTION_CONDITION = " f.FunctionCode='YWFP' ";

    /**
     * It holds at most one person, because each pick clears it first.
     */
    public ArrayList<UserInfo> selectDepartmentMemberInfos = new ArrayList<>();
    /**
     * This is the full list as loaded. Searches filter from it and never change it.
     */
    protected ArrayList<UserInfo> allDepartmentMemberInfos = new ArrayList<>();
    /**
     * The list is changed in place and never reassigned, because the adapter, the decoration and
     * the index bar all keep this same reference.
     */
    protected ArrayList<UserInfo> departmentMemberInfos = new ArrayList<>();
    protected String companyId = "";

    protected IndexBar companyStructureIndexBar;
    protected CommonAdapter<UserInfo> adapter;
    private PermissionQueryPresenter permissionQueryPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout_view = inflater.inflate(R.layout.fragment_company_structure, container, false);
        return layout_view;
    }

    @Override
    protected void setupPresenter() {
        // The key here is "companyId" in lower case, unlike the "CompanyId" the other screens
        // read.
        companyId = getArguments().getString("companyId");
        permissionQueryPresenter = new PermissionQueryPresenter(this);
        // The request is sent as soon as the presenter exists, and its result arrives in
        // onGetPermissionGroupMembers.
        permissionQueryPresenter.getGroupMemberFunctionsPermission(APP_CODE, companyId, FUNCTION_CONDITION);
    }

    @Override
    protected void setupView() {
        RecyclerView recyclerView = (RecyclerView) layout_view.findViewById(R.id.company_structure_rv);
        companyStructureIndexBar = (IndexBar) layout_view.findViewById(R.id.company_structure_indexBar);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommonAdapter<UserInfo>(getActivity(), R.layout.company_person_item, departmentMemberInfos) {
            @Override
            public void convert(ViewHolder holder, final UserInfo userInfo) {
                // Each row shows the face, the name from getTarget and the phone. The item's add
                // control is hidden because a tap picks the person directly.
                RUtils.setSmallHead((android.widget.ImageView) holder.getView(R.id.person_head_iv), userInfo.getFaceImage());
                holder.setText(R.id.person_name_tv, userInfo.getTarget());
                holder.setText(R.id.person_desc_tv, RUtils.filerEmpty(userInfo.getMobilePhone()));
                holder.getView(R.id.person_add_tv).setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPick(userInfo);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        // Sizes are converted to pixels for the screen. At a density of 3, the 20dp header height
        // becomes 60px, and the 12sp font becomes 36px at the default font scale.
        recyclerView.addItemDecoration(new SuspensionDecoration(getActivity(), departmentMemberInfos)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()))
                .setColorTitleBg(0xFFefefef)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()))
                .setColorTitleFont(getResources().getColor(android.R.color.black)));
        companyStructureIndexBar.setmPressedShowTextView((TextView) layout_view.findViewById(R.id.tvSideBarHint))
                .setNeedRealIndex(true)
                .setmLayoutManager(layoutManager)
                .setDataHelper(new MyIndexBarDataHelperImpl());
        // The bar gets the same list reference now, while it is still empty. Later sorts and
        // invalidate calls then show the loaded letters without passing the list again.
        companyStructureIndexBar.setmSourceDatas(departmentMemberInfos).invalidate();
    }

    /**
     * The pick goes back to the caller at once.
     */
    protected void onPick(UserInfo userInfo) {
        selectDepartmentMemberInfos.clear();
        selectDepartmentMemberInfos.add(userInfo);
        ((PermissionQueryActivity) getActivity()).onSave();
    }

    /**
     * It accepts any UserInfo subtype, which lets SelectProjectManagerFragment pass EmployeeInfo
     * lists.
     */
    protected void showMembers(List<? extends UserInfo> userInfos) {
        allDepartmentMemberInfos.clear();
        allDepartmentMemberInfos.addAll(userInfos);
        resetFriendInfo();
    }

    /**
     * Everyone again, after a search.
     */
    public void resetFriendInfo() {
        departmentMemberInfos.clear();
        departmentMemberInfos.addAll(allDepartmentMemberInfos);
        // Sorting before the notify keeps the rows grouped by letter for the headers and the index
        // bar.
        companyStructureIndexBar.getDataHelper().sortSourceDatas(departmentMemberInfos);
        adapter.notifyDataSetChanged();
        companyStructureIndexBar.invalidate();
    }

    /**
     * The people whose name or phone holds the text; none for an empty text.
     */
    public void searchFriend(String friendName) {
        departmentMemberInfos.clear();
        // When RUtils.isEmpty holds for the text, the list stays cleared and nothing shows until
        // resetFriendInfo runs.
        if (!RUtils.isEmpty(friendName)) {
            for (UserInfo userInfo : allDepartmentMemberInfos) {
                // This is a plain, case-sensitive substring match: "138" matches anyone whose name
                // or phone contains it. The phone first passes through RUtils.filerEmpty.
                if (userInfo.getTarget().contains(friendName) || RUtils.filerEmpty(userInfo.getMobilePhone()).contains(friendName)) {
                    departmentMemberInfos.add(userInfo);
                }
            }
        }
        companyStructureIndexBar.getDataHelper().sortSourceDatas(departmentMemberInfos);
        adapter.notifyDataSetChanged();
        companyStructureIndexBar.invalidate();
    }

    @Override
    public void onGetPermissionGroupMembers(List<MemberInfo> memberInfos) {
        showMembers(memberInfos);
    }

    @Override
    public void onAssignSuccess() {
    }
}
