/*
 * Shows a company's external contacts as a sorted, indexed list with floating section titles, a
 * side index bar and pull-to-refresh, and filters that list locally for search. setupPresenter
 * requests the contacts and the presenter answers through getExternalContactsOnSuccess, which
 * stores the full result in allExternalContactInfos and, outside search mode, in
 * externalContactInfos. The adapter, the section decoration and the index bar are all handed that
 * one externalContactInfos object, so success, search and resetList clear and refill it in place,
 * re-sort it and notify the adapter. The data helper set in initData does the sorting and must be
 * set before any of those three run.
 */
package com.cytenor.anterroom.enterprise.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.cytenor.anterroom.common.data.company.ExternalContactInfo;
import com.cytenor.anterroom.contacts.data.MyIndexBarDataHelperImpl;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.activity.ExternalContactInfoActivity;
import com.cytenor.anterroom.enterprise.adapter.ExternalContactsRvAdapter;
import com.cytenor.anterroom.enterprise.presenter.GetExternalContactsPresenter;
import com.cytenor.anterroom.enterprise.view.GetExternalContactsView;
import com.cytenor.anterroom.main.widget.MyPullToRefreshView;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;

public class ExternalContactsFragment extends MyBaseFragment implements ExternalContactsRvAdapter.OnItemClickListener ,GetExternalContactsView ,MyPullToRefreshView.OnHeaderRefreshListener
{
    @BindView(R.id.external_contact_rv)
    RecyclerView externalContactRv;
    @BindView(R.id.external_contact_indexBar)
    IndexBar externalContactIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    @BindView(R.id.external_contact_refresh)
    MyPullToRefreshView externalContactRefresh;

    Unbinder unbinder;

    /**
     * Replaced in setupPresenter by the "companyId" argument before any request is made.
     */
    private String companyId = "77b8e792-d5bd-4662-9311-2fbc0650769b";
    private ExternalContactsRvAdapter externalContactsRvAdapter;
    private GetExternalContactsPresenter getExternalContactsPresenter;
    private LinearLayoutManager layoutManager;

    /**
     * The list on screen, shared by reference with the adapter, the decoration and the index bar;
     * reassigning it would leave them showing the old object.
     */
    private ArrayList<ExternalContactInfo> externalContactInfos;
    /**
     * Every contact from the last successful load; search and resetList rebuild the visible list
     * from it.
     */
    private ArrayList<ExternalContactInfo> allExternalContactInfos;
    /**
     * When true, refresh and the index bar are turned off, and loaded contacts go only into
     * allExternalContactInfos, so nothing shows until search or resetList fills the visible list.
     */
    public boolean isSearch = false;

    private SuspensionDecoration mDecoration;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // layout_view is a field inherited from MyBaseFragment.
        layout_view = inflater.inflate(R.layout.fragment_external_contacts, container, false);
        unbinder = ButterKnife.bind(this, layout_view);
        return layout_view;
    }

    @Override
    protected void setupPresenter()
    {
        // Throws if the fragment was created without arguments.
        companyId = getArguments().getString("companyId");
        getExternalContactsPresenter = new GetExternalContactsPresenter(this);
        // The result comes back through getExternalContactsOnSuccess; hideProgressDialog ends the
        // refresh header whether the request succeeds or fails.
        getExternalContactsPresenter.getExternalContacts(companyId,"");
    }

    @Override
    protected void setupView()
    {
        // Search results come from local filtering, so pulling to reload is only offered in the
        // normal list.
        if(!isSearch){
            externalContactRefresh.setPullRefreshEnable(true);
            externalContactRefresh.setLoadMoreEnable(false);
            externalContactRefresh.setOnHeaderRefreshListener(this);
        }else{
            externalContactRefresh.setPullRefreshEnable(false);
            externalContactRefresh.setLoadMoreEnable(false);
        }

        externalContactInfos = new ArrayList<>();
        allExternalContactInfos = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity());
        externalContactRv.setLayoutManager(layoutManager);
        externalContactsRvAdapter = new ExternalContactsRvAdapter(getActivity());
        externalContactsRvAdapter.setExternalContactInfos(externalContactInfos);
        externalContactsRvAdapter.setOnItemClickListener(this);
        externalContactRv.setAdapter(externalContactsRvAdapter);
        // Titles are 20dp tall on a light grey band with 12sp black text, and are drawn over
        // groups in externalContactInfos.
        mDecoration = new SuspensionDecoration(getContext(), externalContactInfos).setmTitleHeight(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                        getResources().getDisplayMetrics()))
                .setColorTitleBg(0xFFefefef)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                        getResources().getDisplayMetrics()))
                .setColorTitleFont(getActivity().getResources().getColor(android.R.color.black));
        // Uses the same 20dp as the title height so the pull view accounts for the floating title.
        externalContactRefresh.setRecycleItemDecorationHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics()));
        externalContactRv.addItemDecoration(mDecoration);
        externalContactRv.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        if(isSearch){
            externalContactIndexBar.setVisibility(View.GONE);
        }
        // Touching a letter shows it in tvSideBarHint and scrolls the list through layoutManager.
        externalContactIndexBar.setmPressedShowTextView(tvSideBarHint)
                .setmLayoutManager(layoutManager);
        initData();
    }

    @Override
    public void setupClick()
    {

    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initData()
    {
        // getExternalContactsOnSuccess, search and resetList all call
        // getDataHelper().sortSourceDatas, so this helper has to exist before the first result
        // arrives.
        externalContactIndexBar.setDataHelper(new MyIndexBarDataHelperImpl());
        externalContactIndexBar.setmSourceDatas(externalContactInfos)//设置数据
                .invalidate();
        externalContactsRvAdapter.notifyDataSetChanged();
        mDecoration.setmDatas(externalContactInfos);
    }

    @Override
    public void onItemClick(int position)
    {
        Intent intent = new Intent(getActivity(), ExternalContactInfoActivity.class);
        // A null item starts the detail screen without the "externalContactInfo" extra.
        ExternalContactInfo externalContactInfo = externalContactsRvAdapter.getItem(position);
        if(externalContactInfo != null)
            intent.putExtra("externalContactInfo",externalContactInfo);
        startActivity(intent);
    }

    @Override
    public void onFail()
    {

    }

    /**
     * A request that failed ends here too, so a pull's header is put back.
     */
    @Override
    public void hideProgressDialog()
    {
        super.hideProgressDialog();
        // The check covers a call that arrives after onDestroyView has cleared the bound views.
        if (externalContactRefresh != null)
            externalContactRefresh.onHeaderRefreshFinish();
    }

    @Override
    public void getExternalContactsOnSuccess(ArrayList<ExternalContactInfo> externalContactInfos)
    {
        // Also ends a pull that started this load, even before hideProgressDialog runs.
        externalContactRefresh.onHeaderRefreshFinish();
        if(this.externalContactInfos == null)
        {
            this.externalContactInfos = new ArrayList<>();
        }
        // Clearing before copying means each load replaces the list rather than adding to it.
        this.externalContactInfos.clear();
        if(!isSearch){
            this.externalContactInfos.addAll(externalContactInfos);
        }
        if(allExternalContactInfos == null)
        {
            allExternalContactInfos  = new ArrayList<>();
        }
        allExternalContactInfos.clear();
        allExternalContactInfos.addAll(externalContactInfos);
        // Sorting the visible list in place orders the rows the way the decoration and index bar
        // group them.
        externalContactIndexBar.getDataHelper().sortSourceDatas(this.externalContactInfos);
        externalContactsRvAdapter.notifyDataSetChanged();
    }

    /**
     * searchText 为要搜索的 字符
     * @param searchText
     */
    public void search(String searchText){
        // An empty searchText leaves the list empty; otherwise a contact matches when its name or
        // its non-empty position contains searchText as a case-sensitive substring. For example,
        // "an" matches "Joan" but not "Anna".
        externalContactInfos.clear();
        if(!RUtils.isEmpty(searchText)){
            if(allExternalContactInfos != null){
                for(int i = 0; i < allExternalContactInfos.size(); i ++){
                    ExternalContactInfo externalContactInfo = allExternalContactInfos.get(i);
                    if(!RUtils.isEmpty(externalContactInfo.getPosition())){
                        if(externalContactInfo.getName().contains(searchText) || RUtils.filerEmpty(externalContactInfo.getPosition()).contains(searchText)){
                            externalContactInfos.add(externalContactInfo);
                        }
                    }else if(externalContactInfo.getName().contains(searchText)){
                        externalContactInfos.add(externalContactInfo);
                    }
                }
            }
        }

        externalContactIndexBar.getDataHelper().sortSourceDatas(externalContactInfos);
        externalContactsRvAdapter.notifyDataSetChanged();
    }

    /**
     * Shows every loaded contact again, for example after a search is cancelled.
     */
    public void resetList(){
        externalContactInfos.clear();
        externalContactInfos.addAll(allExternalContactInfos);
        externalContactIndexBar.getDataHelper().sortSourceDatas(externalContactInfos);
        externalContactsRvAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHeaderRefresh(MyPullToRefreshView view)
    {
        // Repeats the initial request; the result replaces the list in
        // getExternalContactsOnSuccess.
        getExternalContactsPresenter.getExternalContacts(companyId,"");
    }
}
