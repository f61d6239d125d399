/*
 * Lists company reports of one period in a paged, pull-to-refresh list that reuses
 * CompanyModuleListFragment's shared state. The source type defaults to 13 and can be replaced by
 * a fragment argument. It picks the write-button text, the empty-list text, the presenter query
 * type and the type passed to the edit screen. getModuleList sends a JSON query with paging, read
 * filter and selected people or departments. getCompanyModulesSuccess resets or extends the shared
 * list.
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
import com.cytenor.anterroom.common.global.ConstantDataBase;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.activity.EditReportActivity;
import com.cytenor.anterroom.enterprise.activity.ReportInfoActivity;
import com.cytenor.anterroom.enterprise.adapter.RecycleCompanyReportAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyReportListFragment extends CompanyModuleListFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_project_memo, container, false);
    }

    @Override
    public void setupView() {
        super.setupView();
        // 13 = day paper, 14 = week paper, 15 = month paper
        SoucrceType = 13;
        // An argument under COMPANY_SOURCETYPE_REPORT overrides the default. A value outside 13 to
        // 15 keeps whatever button text the base layout sets.
        if (getArguments() != null) {
            SoucrceType = getArguments().getInt(ConstantDataBase.COMPANY_SOURCETYPE_REPORT, SoucrceType);
        }
        companyModuleAdapter = new RecycleCompanyReportAdapter(getContext());
        companyModuleAdapter.setCompanyModuleInfos(baseCompanyModuleInfos);
        if(SoucrceType == 13) {
            mEditModuleText.setText(R.string.write_day_paper);
        }else if(SoucrceType == 14){
            mEditModuleText.setText(R.string.write_week_paper);
        }
        else if(SoucrceType == 15){
            mEditModuleText.setText(R.string.write_month_paper);
        }
        // Once a header is set, adapter position 0 is the header and updateReadState leaves it
        // alone.
        companyModuleAdapter.setmHeaderView(module_head);
        companyModuleAdapter.setListSignListener(this);
        companyModuleAdapter.setLikeListener(this);
        companyModuleAdapter.setShowLocationListener(this);
        companyModuleAdapter.setOnModuleStateListener(this);
        companyModuleAdapter.setOnGetUserInfoListener(this);
        // Taps on a report reach onCompanyModuleIntentListener through this registration.
        companyModuleAdapter.setCompanyModuleIntentListener(this);
        lv_Modules.setAdapter(companyModuleAdapter);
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
        // Keeps the reload as deep as the current list, never below 10: 6 items reload 10, while
        // 30 items reload 30.
        int refreshSize=baseCompanyModuleInfos.size();
        if(refreshSize<10)refreshSize=10;
        return refreshSize;
    }
    @Override
    public void getModuleList(boolean isRefresh, boolean isLoadMore) {
        // Starts from the loaded count, then resets to 0 unless this is a load-more. With 30
        // loaded, a refresh asks for index 0 and count 30, and a load-more asks for index 30 and
        // count 10.
        startIndex = baseCompanyModuleInfos.size();
        String userIds="";
        String departmentIds="";
        int proULEMaxSize = 10;
        if (isRefresh){
            proULEMaxSize=getRefreshSie();
        }
        if (!isLoadMore){
            startIndex = 0;
        }
        JSONObject option = new JSONObject();
        try {
            option.put("companyId", companyInfo.getId());
            option.put("limitIndex", startIndex);
            option.put("limitCount", proULEMaxSize);
            // readStrings entry 1 filters to read reports and entry 2 to unread ones. Other
            // selections add no isRead key.
            if(readStrings.get(1).equals(selectedReadString)){
                option.put("isRead",1);
            }else if(readStrings.get(2).equals(selectedReadString)){
                option.put("isRead",0);
            }
            // Users (type 1) and departments (type 2) go into separate comma lists with the last
            // comma cut. For example, user 8 alone gives userIds "8" and an empty departmentIds,
            // and both keys are still sent.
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
        // Inclusive range. When a header exists, index 0 is skipped so only report items are
        // changed, and the adapter is not notified here.
        for(int i=start;i<=end;i++){
            if (companyModuleAdapter.mHeaderView==null||(companyModuleAdapter.mHeaderView!=null&&i>=1)) {
                companyModuleAdapter.modifyItemStateUnnotifyData(companyModuleAdapter.getItem(i), false);
            }
        }
    }

    @Override
    public void add(View view) {
        Intent intent=new Intent(getActivity(),EditReportActivity.class);
        intent.putExtra("CompanyId", companyInfo.getId());
        // Passes the current source type so the edit screen opens for the same period.
        intent.putExtra(ConstantDataBase.COMPANY_SOURCETYPE_REPORT, SoucrceType);
        startActivityForResult(intent,10101);
    }

    @Override
    protected void refreshAdapter() {
        companyModuleAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCompanyModulesSuccess(List<BaseCompanyModuleInfo> companyModuleInfoList) {
        if(baseCompanyModuleInfos==null)baseCompanyModuleInfos=new ArrayList<>();
        // A zero startIndex comes from a refresh or first load, so old reports are cleared before
        // the page is added. A load-more appends instead.
        if(startIndex ==0){
            baseCompanyModuleInfos.clear();
        }
        baseCompanyModuleInfos.addAll(companyModuleInfoList);
        companyModuleAdapter.notifyDataSetChanged();
        // Both indicators are ended because either a pull-down or a load-more may have triggered
        // this request.
        abPullToRefreshView.onHeaderRefreshFinish();
        abPullToRefreshView.onFooterLoadFinish();
        if(baseCompanyModuleInfos.size()==0){
            mNoModuleTipText.setVisibility(View.VISIBLE);
            // The empty text follows the same type mapping as the write button. Other types set no
            // text.
            if(SoucrceType == 13) {
                mNoModuleTipText.setText(R.string.no_day_paper);
            }else if(SoucrceType == 14){
                mNoModuleTipText.setText(R.string.no_week_paper);
            }
            else if(SoucrceType == 15){
                mNoModuleTipText.setText(R.string.no_month_paper);
            }
        }else{
            mNoModuleTipText.setVisibility(View.GONE);
        }
        // The base class is called only after this list, adapter and tip are updated.
        super.getCompanyModulesSuccess(companyModuleInfoList);
    }

    @Override
    public void onCompanyModuleIntentListener(BaseCompanyModuleInfo companyModuleInfo) {
        Intent intent=new Intent(getActivity(),ReportInfoActivity.class);
        intent.putExtra("company_signininfo",  companyModuleInfo);
        intent.putExtra("CompanyId", companyInfo.getId());
        startActivityForResult(intent,10101);
    }

}
