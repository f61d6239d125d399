/*
 * Hosts a PlanProjectFragment for one business code and company. setupIntent reads USER_APP_CODE
 * and CompanyId from the launching intent. setupData forwards both to the fragment, commits it
 * into plan_project_container and picks the screen title from the code. setupIntent must run
 * first, or the fragment and the switch would see the empty defaults.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.fragment.PlanProjectFragment;

public class PlanProjectActivity extends MyBaseActivity {

    @BindView(R.id.tv_detail_title)
    TextView tvDetailTitle;

    /**
     * Both default to "" but are replaced by getStringExtra, which returns null when the caller
     * gave no such extra.
     */
    private String userAppCode="";
    private String companyId="";
    private PlanProjectFragment planProjectFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_project);
        ButterKnife.bind(this);
        setupIntent();
        setupData();
    }

    private void setupIntent() {
        userAppCode = getIntent().getStringExtra("USER_APP_CODE");
        companyId = getIntent().getStringExtra("CompanyId");
    }

    private void setupData() {
        planProjectFragment = new PlanProjectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CompanyId", companyId);
        // The fragment receives the same keys the activity read, so it sees exactly the caller's
        // values.
        bundle.putString("USER_APP_CODE", userAppCode);

        planProjectFragment.setArguments(bundle);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // commit only schedules the fragment. The title below is therefore set before the
        // fragment's view exists, and neither step depends on the other.
        fragmentTransaction.replace(R.id.plan_project_container, planProjectFragment).commit();
        // Matching is exact and case-sensitive. For example, "SK_LK" sets R.string.pay_money,
        // while "sk_lk" or any unlisted code leaves the layout's title unchanged. A null code
        // makes a switch on String throw NullPointerException.
        switch (userAppCode){
            case "XMZL_HF":
                tvDetailTitle.setText(R.string.home_back);
                break;
            case "GD_DJ":
                tvDetailTitle.setText(R.string.earnest);
                break;
            case "GD_HT":
                tvDetailTitle.setText(R.string.HTSH);
                break;
            case "SG_PJH":
                tvDetailTitle.setText(R.string.plan);
                break;
            case "GD_LF":
                tvDetailTitle.setText(R.string.measure_house);
                break;
            case "SG_PG":
                tvDetailTitle.setText(R.string.dispatch);
                break;
            case "SG_KG":
                tvDetailTitle.setText(R.string.start_work);
                break;
            case "SG_JDYS":
                tvDetailTitle.setText(R.string.node_acceptance);
                break;
            case "SG_JGYS":
                tvDetailTitle.setText(R.string.end_node_acceptance);
                break;
            case "SG_BG":
                tvDetailTitle.setText(R.string.change);
                break;
            case "SG_GDXJ":
                tvDetailTitle.setText(R.string.site_inspection);
                break;
            case "SK_CK":
                tvDetailTitle.setText(R.string.payment);
                break;
            case "SK_LK":
                tvDetailTitle.setText(R.string.pay_money);
                break;
            case "SK_DKSH":
                tvDetailTitle.setText(R.string.pay_money_check);
                break;
            case "XMZL_YWFP":
                // The last five codes set literal text instead of string resources, so this text
                // is not localised.
                tvDetailTitle.setText("业务分配");
                break;
            case "GD_PD":
                tvDetailTitle.setText("派单");
                break;
            case "GD_FA":
                tvDetailTitle.setText("初步方案");
                break;
            case "GD_HTSHTJ":
                tvDetailTitle.setText("详细方案");
                break;
            case "GD_HTTJ":
                tvDetailTitle.setText("合同登记");
                break;
        }
    }

    @OnClick(R.id.rlt_back)
    public void onViewClicked() {
    }
}
