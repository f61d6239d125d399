/*
 * Lists the plan nodes of one project and returns the node the user taps. onCreate reads the
 * project and company ids, creates the presenter and requests the nodes ordered by "p.LevelCode".
 * It then sets up the list view and an adapter over planNodeInfos. getPlanProjectOnSuccess refills
 * that list and notifies the adapter created in setupData. selectNote sends the tapped
 * PlanNodeInfo back under "planNodeInfo" with RESULT_OK and closes the screen.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.company.PaymentPlanInfo;
import com.cytenor.anterroom.common.data.company.PlanNodeInfo;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.adapter.SelectNodeAdapter;
import com.cytenor.anterroom.enterprise.presenter.PlanProjectPresenter;
import com.cytenor.anterroom.enterprise.view.PlanProjectView;

import java.util.ArrayList;

public class SelectNodeActivity extends MyBaseActivity implements PlanProjectView, SelectNodeAdapter.OnItemClickListener  {

    private ListView mSelectNoteLv;
    private String projectId ="";
    private String companyId ="";
    private ArrayList<PlanNodeInfo> planNodeInfos;
    private SelectNodeAdapter selectNodeAdapter;
    private  PlanProjectPresenter planProjectPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_node);
        setupIntent();
        setupView();
        setupData( );
    }
    private void setupIntent(){
        Intent intent = getIntent();
        projectId = intent.getStringExtra("ProjectId");
        companyId = intent.getStringExtra("CompanyId");

        planProjectPresenter = new PlanProjectPresenter(this);
        // The request is made here, before setupView and setupData run; results arrive only
        // through getPlanProjectOnSuccess.
        planProjectPresenter.getPlanProject(1,projectId,"order by p.LevelCode");
    }

    private void setupView(){
        planNodeInfos = new ArrayList<>();
        mSelectNoteLv = (ListView)findViewById(R.id.lv_select_note);
    }
    private void setupData( ){
        selectNodeAdapter = new SelectNodeAdapter(this);
        selectNodeAdapter.setPlanNodeInfos(planNodeInfos);
        selectNodeAdapter.setOnItemClickListener(this);
        mSelectNoteLv.setAdapter(selectNodeAdapter);
    }

    /**
     * The view callbacks for messages, progress and failure are empty, so none of them changes
     * what the screen shows.
     */
    @Override
    public void showToast(String message) {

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
    public void getPlanProjectOnSuccess(ArrayList<PlanNodeInfo> planProjectInfos) {
        // Guards the case where results arrive before setupView has created the list.
        if (this.planNodeInfos == null){
            this.planNodeInfos = new ArrayList<>();
        }
        // Clearing first replaces the whole list, so a repeated load does not add duplicate nodes.
        this.planNodeInfos.clear();
        this.planNodeInfos.addAll(planProjectInfos);
        selectNodeAdapter.notifyDataSetChanged();
    }

    @Override
    public void getPaymentPlanOnSuccess(ArrayList<PaymentPlanInfo> planProjectInfos) {

    }

    /**
     * Called by SelectNodeAdapter with the index of the tapped row.
     */
    @Override
    public void selectNote(int position) {

        PlanNodeInfo planNodeInfo  = selectNodeAdapter.getItem(position);
        Intent intent =new Intent();
        intent.putExtra("planNodeInfo",planNodeInfo);
        setResult(RESULT_OK,intent);
        finish();
    }
}
