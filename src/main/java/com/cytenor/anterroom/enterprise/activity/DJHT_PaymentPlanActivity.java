/*
 * Shows a list of payment plan entries passed in by the caller and lets the user replace them by
 * choosing from a template screen. Whenever it closes, the current list is returned to the caller
 * as an OK result. setupIntent runs before setupView because view setup reads no_edit, total and
 * the list. A template result refills the list object that was handed to the adapter, then tells
 * the adapter to redraw.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.data.company.PaymentPlanInfo;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.adapter.DJHTPaymentPlanAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DJHT_PaymentPlanActivity extends MyBaseActivity {
    @BindView(R.id.lv_payment_plan)
    ListView lvPaymentPlan;
    /**
     * The empty default is replaced in setupIntent.
     */
    private List<PaymentPlanInfo> paymentPlanInfos  = new ArrayList<>();
    private DJHTPaymentPlanAdapter djhtPaymentPlanAdapter;
    private String companyId;
    private ProjectInfo projectInfo;
    private LinearLayout head_llt;
    private RelativeLayout create_payment_plan_rlt;
    /**
     * Read from the "total" extra and passed to the adapter through setDingjin before the adapter
     * is attached.
     */
    private double total;
    /**
     * When true, the header holding the create button is left out of the list.
     */
    private boolean no_edit = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_djht_payment_plan);
        ButterKnife.bind(this);
        setupIntent();
        setupView();

    }

    private void setupView() {
        head_llt = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.htdj_panyment_plan_head, null);
        create_payment_plan_rlt = head_llt.findViewById(R.id.create_payment_plan_rlt);
        // The header is added only in editable mode. In no_edit mode the create button still gets
        // a listener, but it never appears on screen.
        if(!no_edit)lvPaymentPlan.addHeaderView(head_llt);
        djhtPaymentPlanAdapter =new DJHTPaymentPlanAdapter(this);
        djhtPaymentPlanAdapter.setDingjin(total);
        djhtPaymentPlanAdapter.setPaymentPlanInfos(paymentPlanInfos);
        lvPaymentPlan.setAdapter(djhtPaymentPlanAdapter);

        // Opens the template screen with request code 40, sending the current entries, the company
        // id and the project. onActivityResult matches on the same code.
        create_payment_plan_rlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(DJHT_PaymentPlanActivity.this,
                        PaymentPlanTemplatesActivity.class);
                intent.putExtra("paymentPlanInfos", (Serializable) paymentPlanInfos);
                intent.putExtra("CompanyId", companyId);
                intent.putExtra("projectInfo",projectInfo);
                startActivityForResult(intent,40
                );
            }
        });
    }

    private void setupIntent() {
        // Replaces the empty default list; an empty list is used if the caller sent no list.
        paymentPlanInfos= (List<PaymentPlanInfo>) getIntent()
                .getSerializableExtra("paymentPlanInfos");
        if (paymentPlanInfos == null) paymentPlanInfos = new ArrayList<>();
        companyId = getIntent().getStringExtra("CompanyId");
        projectInfo = (ProjectInfo) getIntent().getSerializableExtra("projectInfo");
        // A missing "total" extra gives 0.00.
        total = getIntent().getDoubleExtra("total",0.00);
        no_edit = getIntent().getBooleanExtra("no_edit",false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves the current entries unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case 40:
                    List<PaymentPlanInfo> paymentPlanInfolist = (List<PaymentPlanInfo>) data.getSerializableExtra("paymentPlanInfos");
                    // A null list keeps the old entries. Otherwise the list is cleared and
                    // refilled in place, so the list object given to the adapter in setupView
                    // stays the one that holds the new entries.
                    if (paymentPlanInfolist!=null){
                        paymentPlanInfos.clear();
                        paymentPlanInfos.addAll(paymentPlanInfolist);
                        djhtPaymentPlanAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    public void finish() {
        // Every way of closing, including back, returns RESULT_OK with the current list, even when
        // nothing was changed.
        Intent i = new Intent();
        i.putExtra("paymentPlanInfos", (Serializable) paymentPlanInfos);
        setResult(RESULT_OK,i);
        super.finish();
    }
}
