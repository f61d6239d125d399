/*
 * Shows company notices (source type 16) in a paged, pull-to-refresh list, building on
 * CompanyModuleListFragment's shared fields and views. setupView attaches a notice adapter with
 * this fragment as its listener and then calls setupData. getModuleList builds a JSON query from
 * the paging position, read filter and selected users or departments, and passes it to the
 * presenter. getCompanyModulesSuccess then replaces or extends the shared list. A tap on a notice
 * or the add button opens another activity for a result.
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
import com.cytenor.anterroom.common.data.project.ProjectPostInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.activity.EditNoticeActivity;
import com.cytenor.anterroom.enterprise.activity.NoticeInfoActivity;
import com.cytenor.anterroom.enterprise.adapter.RecycleCompanyNoticeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyNoticeListFragment extends CompanyModuleListFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_project_memo, container, false);
    }

    @Override
    public void setupView() {
        super.setupView();
        // Set after super.setupView, so 16 is the type this fragment sends in getModuleList.
        SoucrceType = 16;
        if (SoucrceType == 16) {
            mEditModuleText.setText(R.string.write_notice);
        }
        companyModuleAdapter = new RecycleCompanyNoticeAdapter(getContext());
        companyModuleAdapter.setCompanyModuleInfos(baseCompanyModuleInfos);
        // Each callback is registered on this fragment, so a tapped item arrives in
        // onCompanyModuleIntentListener below.
        companyModuleAdapter.setListSignListener(this);
        companyModuleAdapter.setLikeListener(this);
        companyModuleAdapter.setShowLocationListener(this);
        companyModuleAdapter.setOnModuleStateListener(this);
        companyModuleAdapter.setOnGetUserInfoListener(this);
        companyModuleAdapter.setCompanyModuleIntentListener(this);
        // With a header set, adapter position 0 is the header, and updateReadState skips it.
        companyModuleAdapter.setmHeaderView(module_head);
        lv_Modules.setAdapter(companyModuleAdapter);
        selected_company_module_creater_text.setText(R.string.release_range);
        setupData();
    }

    @Override
    public void addCompanyPosSuccess(ProjectPostInfo infosBeen) {
        super.addCompanyPosSuccess(infosBeen);
        // A successful post marks the first page for reload through the global flag, as a delete
        // does below.
        GlobalData.getInstace().firstPageNeedFresh = true;
    }

    @Override
    public void delCompanyPostSuccess() {
        super.delCompanyPostSuccess();
        GlobalData.getInstace().firstPageNeedFresh = true;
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
        // Reloads at least as many items as are already shown, with a floor of 10: 4 shown gives
        // 10 and 27 shown gives 27, so a refresh keeps the loaded depth.
        int refreshSize=baseCompanyModuleInfos.size();
        if(refreshSize<10)refreshSize=10;
        return refreshSize;
    }


    @Override
    public void getModuleList(boolean isRefresh, boolean isLoadMore) {
        // Load-more continues from the current count, and any other call restarts at 0. With 20
        // loaded, load-more sends limitIndex 20 and limitCount 10, while a refresh sends
        // limitIndex 0 and limitCount 20.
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
            // Entry 1 of readStrings requests isRead 1 and entry 2 requests isRead 0. Any other
            // choice sends no isRead key at all.
            if(readStrings.get(1).equals(selectedReadString)){
                option.put("isRead",1);
            }else if(readStrings.get(2).equals(selectedReadString)){
                option.put("isRead",0);
            }
            // Ids are joined with commas and the trailing comma is cut: users 5 and 7 with
            // department 3 give "5,7" and "3". Both keys are sent, possibly empty, whenever
            // anything is selected.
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
        // Covers start to end inclusive and passes each item with false without notifying the
        // adapter.
        for(int i=start;i<=end;i++){
            if (companyModuleAdapter.mHeaderView==null||(companyModuleAdapter.mHeaderView!=null&&i>=1)) {
                companyModuleAdapter.modifyItemStateUnnotifyData(companyModuleAdapter.getItem(i), false);
            }
        }
    }

    @Override
    public void add(View view) {
        Intent intent=new Intent(getActivity(),EditNoticeActivity.class);
        intent.putExtra("CompanyId", companyInfo.getId());
        // The detail screen uses the same request code 10101.
        startActivityForResult(intent,10101);
    }

    @Override
    protected void refreshAdapter() {
        companyModuleAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCompanyModulesSuccess(List<BaseCompanyModuleInfo> companyModuleInfoList) {
        if(baseCompanyModuleInfos==null)baseCompanyModuleInfos=new ArrayList<>();
        // startIndex 0 means getModuleList began a fresh load, so old items are dropped before the
        // new page is added. Otherwise the page is appended.
        if(startIndex ==0){
            baseCompanyModuleInfos.clear();
        }
        baseCompanyModuleInfos.addAll(companyModuleInfoList);
        companyModuleAdapter.notifyDataSetChanged();
        // Both indicators are stopped because either a pull-down or a load-more may have started
        // this request.
        abPullToRefreshView.onHeaderRefreshFinish();
        abPullToRefreshView.onFooterLoadFinish();
        // The empty tip depends on the whole list, so an empty load-more page leaves existing
        // items and hides the tip.
        if(baseCompanyModuleInfos.size()==0){
            mNoModuleTipText.setVisibility(View.VISIBLE);
            mNoModuleTipText.setText(R.string.no_notice);
        }else{
            mNoModuleTipText.setVisibility(View.GONE);
        }
        // Base handling runs last, after the list, adapter and tip are up to date.
        super.getCompanyModulesSuccess(companyModuleInfoList);
    }

    @Override
    public void onCompanyModuleIntentListener(BaseCompanyModuleInfo companyModuleInfo) {
        Intent intent=new Intent(getActivity(),NoticeInfoActivity.class);
        intent.putExtra("company_signininfo", companyModuleInfo);
        intent.putExtra("CompanyId", companyInfo.getId());
        startActivityForResult(intent,10101);
    }

}
