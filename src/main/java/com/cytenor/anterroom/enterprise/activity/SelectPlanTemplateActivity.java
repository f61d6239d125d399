/*
 * Hosts SelectPlanTemplateFragment. It copies "CompanyId" and "projectInfo" from the launching
 * intent into the fragment's arguments and shows the fragment in plan_template_container. The
 * activity holds no other logic.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.fragment.SelectPlanTemplateFragment;

public class SelectPlanTemplateActivity extends MyBaseActivity {

    private String companyId;
    private ProjectInfo projectInfo;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    private SelectPlanTemplateFragment selectPlanTemplateFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_plan_template);

        setupData();
    }

    private void setupData(){
        Intent intent = getIntent();
        companyId = intent.getStringExtra("CompanyId");
        // Read as a Serializable and cast; it is null when the extra is absent, and that null is
        // passed on in the bundle.
        projectInfo = (ProjectInfo)intent.getSerializableExtra("projectInfo");

        Bundle bundle = new Bundle();
        bundle.putString("CompanyId", companyId);
        bundle.putSerializable("projectInfo", projectInfo);

        selectPlanTemplateFragment = new SelectPlanTemplateFragment();
        selectPlanTemplateFragment.setArguments(bundle);

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container, so each run of onCreate shows a
        // freshly built fragment.
        fragmentTransaction.replace(R.id.plan_template_container, selectPlanTemplateFragment).commit();
    }

}
