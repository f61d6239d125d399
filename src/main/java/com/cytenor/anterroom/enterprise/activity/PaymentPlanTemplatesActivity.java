/*
 * Shows a picker for payment plan templates by hosting one PaymentPlanTemplatesFragment. onCreate
 * inflates the layout and then calls setupData. setupData sets the title, reads the company id and
 * project info from the launching intent, and hands them to the fragment under the same keys
 * before placing the fragment in its container.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.fragment.PaymentPlanTemplatesFragment;

public class PaymentPlanTemplatesActivity extends MyBaseActivity{

    private PaymentPlanTemplatesFragment selectPlanTemplateFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private TextView tv_title;

    private String companyId;
    private ProjectInfo projectInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_plan_template);
        setupData();
    }

    private void setupData() {
        tv_title = (TextView) findViewById(R.id.tv_detail_title);
        tv_title.setText("选择付款计划模板");

        Intent intent = getIntent();
        // The keys are case-sensitive ("CompanyId", "projectInfo") and must match what the caller
        // put into the intent. A missing extra yields null, and that null is forwarded to the
        // fragment unchanged.
        companyId = intent.getStringExtra("CompanyId");
        projectInfo = (ProjectInfo) intent.getSerializableExtra("projectInfo");

        Bundle args = new Bundle();
        args.putString("CompanyId", companyId);
        args.putSerializable("projectInfo", projectInfo);
        selectPlanTemplateFragment = new PaymentPlanTemplatesFragment();
        selectPlanTemplateFragment.setArguments(args);

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment already sits in plan_template_container. Because
        // setupData runs on every onCreate, a recreated activity gets a fresh fragment in place of
        // the old one. commit only schedules the transaction, so the fragment is attached after
        // this method returns.
        fragmentTransaction.replace(R.id.plan_template_container,selectPlanTemplateFragment).commit();
    }
}
