/*
 * Lets the user pick one construction node of a company and returns it to the caller. The
 * "CompanyId" extra drives a GetConstructionNodeListPresenter request whose result arrives in
 * GetConstructionNodeListOnSuccess. That callback refills the list shared with
 * SelectConstructionNodeAdapter. A tapped row comes back through selectNote, which ends the screen
 * with RESULT_OK and the node under "ConstructionNodeInfo". The optional "ConstructionNodeId"
 * extra is passed on to the adapter.
 */
package com.cytenor.anterroom.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.project.ConstructionNodeInfo;
import com.cytenor.anterroom.contacts.View.GetConstructionNodeListView;
import com.cytenor.anterroom.contacts.presenter.GetConstructionNodeListPresenter;
import com.cytenor.anterroom.project.adapter.SelectConstructionNodeAdapter;

import java.util.ArrayList;

public class SelectConstructionNodeActivity extends MyBaseActivity implements GetConstructionNodeListView,
        SelectConstructionNodeAdapter.OnItemClickListener {

    private ListView mSelectNoteLv;
    private ArrayList<ConstructionNodeInfo> constructionNodeInfos;
    private SelectConstructionNodeAdapter selectNodeAdapter;
    private GetConstructionNodeListPresenter getConstructionNodeListPresenter;

    private String companyId = "";
    /**
     * Stays empty when the caller sends no ConstructionNodeId.
     */
    private String selectConstructionNodeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_node);
        setupIntent();
        setPresenter();
        setupView();
        setupData();
    }

    private void setupIntent() {
        Intent intent = getIntent();
        companyId = intent.getStringExtra("CompanyId");
        if (intent.hasExtra("ConstructionNodeId"))
            selectConstructionNodeId = intent.getStringExtra("ConstructionNodeId");
    }

    private void setPresenter() {
        getConstructionNodeListPresenter = new GetConstructionNodeListPresenter(this);
        // The success callback uses the list and adapter built afterwards in setupView and
        // setupData.
        getConstructionNodeListPresenter.getConstructionNodeList(2, companyId);
    }

    private void setupView() {
        constructionNodeInfos = new ArrayList<>();
        mSelectNoteLv = (ListView) findViewById(R.id.lv_select_note);
    }

    private void setupData() {
        selectNodeAdapter = new SelectConstructionNodeAdapter(this);
        // The adapter holds this same list instance, so GetConstructionNodeListOnSuccess can
        // change its contents and notify it instead of setting a new adapter.
        selectNodeAdapter.setConstructionNodeInfos(constructionNodeInfos);
        selectNodeAdapter.setOnItemClickListener(this);
        selectNodeAdapter.setSelectConstructionNodeId(selectConstructionNodeId);
        mSelectNoteLv.setAdapter(selectNodeAdapter);

    }

    /**
     * The presenter's toast, progress and failure callbacks do nothing here; after a failed load
     * the list stays as it was.
     */
    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void onFail() {

    }

    @Override
    public void selectNote(int position) {
        ConstructionNodeInfo constructionNodeInfo = selectNodeAdapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("ConstructionNodeInfo",constructionNodeInfo);
        // The caller receives the node in its onActivityResult; leaving without a tap finishes
        // with no result set here.
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void GetConstructionNodeListOnSuccess(ArrayList<ConstructionNodeInfo> constructionNodeInfos) {
        // The list is cleared and refilled rather than replaced, so the adapter keeps seeing the
        // same list.
        if (this.constructionNodeInfos == null)
        {
            this.constructionNodeInfos = new ArrayList<>();
        }
        this.constructionNodeInfos.clear();
        this.constructionNodeInfos.addAll(constructionNodeInfos);
        selectNodeAdapter.notifyDataSetChanged();
    }

}
