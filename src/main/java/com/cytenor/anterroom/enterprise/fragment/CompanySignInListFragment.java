/*
 * Shows company sign-in records (source type 12) as a paged, pull-to-refresh list, reusing
 * CompanyModuleListFragment's shared list, adapter field and views. Sign-ins are view-only here:
 * the write text and image are hidden and add does nothing. getModuleList turns paging, the read
 * filter and selected users or departments into a JSON query for the presenter.
 * getCompanyModulesSuccess replaces or appends the shared list and toggles the empty tip.
 */
package com.cytenor.anterroom.enterprise.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytenor.anterroom.common.data.CommonSelectInfo;
import com.cytenor.anterroom.common.data.company.BaseCompanyModuleInfo;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.activity.SignInInfoActivity;
import com.cytenor.anterroom.enterprise.adapter.RecycleCompanySignInAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanySignInListFragment extends CompanyModuleListFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_project_memo, container, false);
    }

    @Override
    public void setupView() {
        super.setupView();
        // Set after super.setupView, so 12 is the type sent to the presenter.
        SoucrceType = 12;
        // Both write controls are hidden because add below does nothing.
        mEditModuleText.setVisibility(View.GONE);
        mEditModuleImage.setVisibility(View.GONE);
        companyModuleAdapter = new RecycleCompanySignInAdapter(getContext());
        companyModuleAdapter.setCompanyModuleInfos(baseCompanyModuleInfos);
        companyModuleAdapter.setListSignListener(this);
        companyModuleAdapter.setLikeListener(this);
        companyModuleAdapter.setShowLocationListener(this);
        companyModuleAdapter.setOnModuleStateListener(this);
        companyModuleAdapter.setOnGetUserInfoListener(this);
        companyModuleAdapter.setCompanyModuleIntentListener(this);
        // With this header, adapter position 0 is not a record, so updateReadState skips it.
        companyModuleAdapter.setmHeaderView(module_head);
        lv_Modules.setAdapter(companyModuleAdapter);
        // INVISIBLE hides this header part but still reserves its space, unlike GONE.
        module_head_llt.setVisibility(View.INVISIBLE);
        setupData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setupPresenter() {
        super.setupPresenter();
    }

    @Override
    public int getRefreshSie(){
        // Reloads everything already shown, with at least 10: 2 shown gives 10 and 14 gives 14.
        int refreshSize=baseCompanyModuleInfos.size();
        if(refreshSize<10)refreshSize=10;
        return refreshSize;
    }
    @Override
    public void getModuleList(boolean isRefresh, boolean isLoadMore) {
        // Only load-more keeps the current count as the offset. With 10 loaded, load-more asks for
        // offset 10 and count 10, and a refresh asks for offset 0 and count 10.
        startIndex = baseCompanyModuleInfos.size();
        String userIds="";
        String departmentIds="";
        int proULEMaxSize = 10;
        if (isRefresh){
            proULEMaxSize=getRefreshSie();
        }
        if (!isLoadMore)
            startIndex = 0;
        JSONObject option = new JSONObject();
        try {
            option.put("companyId", companyInfo.getId());
            option.put("limitIndex", startIndex);
            option.put("limitCount", proULEMaxSize);
            // Entry 1 of readStrings sends isRead 1 and entry 2 sends 0. Otherwise no read filter
            // is sent.
            if(readStrings.get(1).equals(selectedReadString)){
                option.put("isRead",1);
            }else if(readStrings.get(2).equals(selectedReadString)){
                option.put("isRead",0);
            }
            // The selected ids become comma lists without a trailing comma, for example
            // departments 2 and 9 give "2,9". Entries of any other type are skipped.
            if(selectedDatas.size()>0){
                // type 1 is a user, type 2 a department
                for (CommonSelectInfo info:selectedDatas){
                    if(info.getType() ==1){
                        userIds+=info.getId()+",";
                    }else if(info.getType() ==2){
                        departmentIds+=info.getId()+",";
                    }
                }
                if(userIds.length()>0)  userIds = userIds.substring(0, userIds.length() - 1);
                if(departmentIds.length()>0)departmentIds = departmentIds.substring(0, departmentIds.length() - 1);
                option.put("userIds", userIds);
                option.put("departmentIds", departmentIds);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        companyModulePresenter.getNewsUpdateWithPostList(SoucrceType,option);
    }

    @Override
    public void setupClick() {
        super.setupClick();

    }

    @Override
    public void updateReadState(int start,int end) {
        // Goes from start to end inclusive and passes each record with false, without redrawing.
        // Index 0 is skipped when a header is present.
        for(int i=start;i<=end;i++){
            if (companyModuleAdapter.mHeaderView==null||(companyModuleAdapter.mHeaderView!=null&&i>=1)) {
                companyModuleAdapter.modifyItemStateUnnotifyData(companyModuleAdapter.getItem(i), false);
            }
        }
    }

    @Override
    public void add(View view) {

    }

    @Override
    protected void refreshAdapter() {
        companyModuleAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCompanyModulesSuccess(List<BaseCompanyModuleInfo> companyModuleInfoList) {
        if(baseCompanyModuleInfos==null)baseCompanyModuleInfos=new ArrayList<>();
        // Offset 0 marks a fresh load, so the previous records are removed first. Otherwise the
        // new page is appended.
        if(startIndex ==0){
            baseCompanyModuleInfos.clear();
        }
        baseCompanyModuleInfos.addAll(companyModuleInfoList);
        companyModuleAdapter.notifyDataSetChanged();
        abPullToRefreshView.onHeaderRefreshFinish();
        abPullToRefreshView.onFooterLoadFinish();
        // The empty tip is shown only when no records are loaded at all.
        if(baseCompanyModuleInfos.size()==0){
            mNoModuleTipText.setVisibility(View.VISIBLE);
            mNoModuleTipText.setText(R.string.no_sign_in_tips);
        }else{
            mNoModuleTipText.setVisibility(View.GONE);
        }
        super.getCompanyModulesSuccess(companyModuleInfoList);
    }

    @Override
    public void onCompanyModuleIntentListener(BaseCompanyModuleInfo companyModuleInfo) {
        Intent intent=new Intent(getActivity(),SignInInfoActivity.class);
        intent.putExtra("company_signininfo",  companyModuleInfo);
        intent.putExtra("CompanyId", companyInfo.getId());
        // Opens the record's detail screen with request code 10101, carrying the record and the
        // company id.
        startActivityForResult(intent,10101);
    }
}
