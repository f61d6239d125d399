/*
 * Lists the project members passed in the arguments, with an index bar and sticky section titles,
 * and lets the user search them. Tapping a member returns that one member to the calling activity
 * and closes it. setupView relies on setupPresenter having filled the member lists first. All
 * later changes happen in place on memberInfos, the list shared by the adapter, the index bar and
 * the decoration.
 */
package com.cytenor.anterroom.project.fragment;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseFragment;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.contacts.adapter.SelectProjectMemberRvAdapter;
import com.cytenor.anterroom.contacts.data.MyIndexBarDataHelperImpl;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;

public class SelectProjectMemberFragment extends MyBaseFragment implements SelectProjectMemberRvAdapter.OnItemClickListener {

    @BindView(R.id.company_structure_rv)
    RecyclerView companyStructureRv;
    Unbinder unbinder;
    @BindView(R.id.company_structure_indexBar)
    IndexBar companyStructureIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    /**
     * The list on screen, which the adapter, the index bar and the decoration all share. It is
     * only cleared and refilled, never replaced, once the view is set up.
     */
    private ArrayList<MemberInfo> memberInfos;
    /**
     * The full member list that search and resetFriendInfo rebuild memberInfos from.
     */
    private ArrayList<MemberInfo> allMemberInfos;
    private LinearLayoutManager layoutManager;
    private SuspensionDecoration mDecoration;
    /**
     * Members already chosen, from the "selectMembers" argument. The adapter gets them in
     * initData.
     */
    public ArrayList<MemberInfo> selectMemberInfos;
    /**
     * Must be set before setupView runs to hide the index bar.
     */
    public boolean isSearch = false;
    private SelectProjectMemberRvAdapter selectProjectMemberRvAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_company_structure, container, false);
        layout_view = view;
        // Released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onFail() {

    }

    @Override
    protected void setupPresenter() {

        allMemberInfos = new ArrayList<>();
        memberInfos = new ArrayList<>();
        selectMemberInfos = new ArrayList<>();
        Bundle bundle = getArguments();
        memberInfos.clear();
        allMemberInfos.clear();
        selectMemberInfos.clear();
        // The "members" and "selectMembers" arguments must both hold ArrayLists of MemberInfo. The
        // full list is read twice, so the shown and full lists start with the same entries.
        memberInfos.addAll((ArrayList<MemberInfo>) bundle.getSerializable("members"));
        allMemberInfos.addAll((ArrayList<MemberInfo>) bundle.getSerializable("members"));
        selectMemberInfos.addAll((ArrayList<MemberInfo>) bundle.getSerializable("selectMembers"));
    }

    @Override
    protected void setupView() {
        layoutManager = new LinearLayoutManager(getActivity());
        companyStructureRv.setLayoutManager(layoutManager);
        selectProjectMemberRvAdapter = new SelectProjectMemberRvAdapter(getActivity());
        selectProjectMemberRvAdapter.setUserInfos(memberInfos);
        selectProjectMemberRvAdapter.setOnItemClickListener(this);
        companyStructureRv.setAdapter(selectProjectMemberRvAdapter);
        // Title height is 20dp and title font is 12sp, both converted to pixels for the current
        // display.
        mDecoration = new SuspensionDecoration(getActivity(), memberInfos)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()))
                .setColorTitleBg(-1052689)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()))
                .setColorTitleFont(getResources().getColor(android.R.color.black));
        companyStructureRv.addItemDecoration(mDecoration);
        //如果add两个，那么按照先后顺序，依次渲染。
        companyStructureRv.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        initData();
        // The pressed index letter shows in tvSideBarHint, and the bar scrolls through the same
        // layoutManager as the list.
        companyStructureIndexBar.setmPressedShowTextView(tvSideBarHint).setNeedRealIndex(true).setmLayoutManager(layoutManager);
        if (isSearch)
            companyStructureIndexBar.setVisibility(View.GONE);
    }

    private void initData() {
        companyStructureIndexBar.setDataHelper(new MyIndexBarDataHelperImpl());//自定义的IndexBarDataHelper
        companyStructureIndexBar.setmSourceDatas(memberInfos).invalidate();

        selectProjectMemberRvAdapter.setSelectUserInfos(selectMemberInfos);
        selectProjectMemberRvAdapter.notifyDataSetChanged();
        mDecoration.setmDatas(memberInfos);
    }

    @Override
    public void setupClick() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onItemClick(int position) {
        MemberInfo memberInfo = (MemberInfo) selectProjectMemberRvAdapter.getItem(position);
        // This local list holds only the tapped member and hides the field of the same name.
        ArrayList<MemberInfo> memberInfos = new ArrayList<>();
        memberInfos.add(memberInfo);

        Intent intent = new Intent();
        intent.putExtra("selectedMembers",memberInfos);
        // The caller reads the result under "selectedMembers" as a list with one member.
        getActivity().setResult(Activity.RESULT_OK,intent);
        getActivity().finish();
    }

    /**
     * Puts back every member and sorts again with the index bar's data helper, so the section
     * titles stay in order.
     */
    public void  resetFriendInfo(){
        memberInfos.clear();
        memberInfos.addAll(allMemberInfos);
        companyStructureIndexBar.getDataHelper().sortSourceDatas(memberInfos);
        selectProjectMemberRvAdapter.notifyDataSetChanged();
    }

    public void searchFriend(String str) {
        search(str);
        companyStructureIndexBar.getDataHelper().sortSourceDatas(memberInfos);
        selectProjectMemberRvAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the members whose registered phone, account or remark name contains the text. The
     * match is case-sensitive, so "138" matches the phone "13800001111". An empty or null string
     * leaves the list empty; resetFriendInfo is what restores it.
     */
    public void search(String str){
        if (memberInfos == null)
            memberInfos = new ArrayList<>();

        memberInfos.clear();
        if (!RUtils.isEmpty(str)) {
            for (MemberInfo memberInfo : allMemberInfos) {
                if (RUtils.filerEmpty(memberInfo.getRegisterMobilePhone()).contains(str) || RUtils.filerEmpty(memberInfo.getAccount()).contains(str) || RUtils.filerEmpty(memberInfo.getRemarkName()).contains(str)) {
                    memberInfos.add(memberInfo);
                }
            }
        }
    }
}
