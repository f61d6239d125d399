/*
 * Hosts a ManageCommonFragment, copies a fixed set of launch extras into the fragment's arguments
 * under the same keys, and keeps the screen's project loaded. onCreate binds views, reads extras
 * in setupIntent, and then setupData builds the fragment, sets the title and asks RMessageService
 * to load the project when GlobalData has none or only a brief copy. A group-info listener is
 * registered in onResume and removed in onDestroy. When a change for this project is reported, the
 * listener either tells the fragment the project id or closes the screen if the project is gone.
 * finish reports RESULT_OK when the fragment's needRefresh flag is set.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.data.company.PaymentPlanInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.global.GlobalHelper;
import com.cytenor.anterroom.common.listener.OnGroupInfoChangeListener;
import com.cytenor.anterroom.common.service.RMessageService;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.fragment.ManageCommonFragment;

/**
 * 通用管理类型--》Fragment使用
 */
public class ManageCommonActivity extends MyBaseActivity implements OnGroupInfoChangeListener {

    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_detail_title)
    TextView tvDetailTitle;

    private ManageCommonFragment manageCommonFragment;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * These "" defaults do not survive setupIntent, because getStringExtra returns null for any
     * missing key.
     */
    private String userAppCode = "";
    private String labels = "";//传递过来的名字
    private String labelCode = "";
    private String companyId = "";
    private String projectId = "";
    private String NodeId = "";
    private String NodeName = "";
    /**
     * The fallback of 2 is kept, because getIntExtra uses it when "PlanPaymentType" is absent.
     */
    private int planPaymentType = 2;
    private String paymentPlanId = "";
    private String contractId = "";
    private int state = 0;
    private String contractName = "";

    private int selectType;
    /**
     * Read from GlobalData in setupData and refreshed on each matching group change; null or a
     * brief copy means the full project is not loaded yet.
     */
    private ProjectInfo selectedProjectInfo;
    private PaymentPlanInfo paymentPlanInfo;
    private boolean isCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_common);
        ButterKnife.bind(this);
        // Extras must be read before setupData, which copies them into the fragment's arguments.
        setupIntent();
        setupData();
    }

    private void setupIntent() {
        Intent intent = getIntent();
        userAppCode = intent.getStringExtra("USER_APP_CODE");
        labels = intent.getStringExtra("Labels");
        labelCode = intent.getStringExtra("LabelCode");
        companyId = intent.getStringExtra("CompanyId");
        projectId = intent.getStringExtra("ProjectId");
        NodeId = intent.getStringExtra("NodeId");
        NodeName = intent.getStringExtra("NodeName");
        contractId = intent.getStringExtra("ContractId");
        contractName = intent.getStringExtra("ContractName");
        planPaymentType = intent.getIntExtra("PlanPaymentType",2);
        paymentPlanId = intent.getStringExtra("PaymentPlanId");
        selectType = intent.getIntExtra("selectType",0);
        state = intent.getIntExtra("State",0);
        paymentPlanInfo = (PaymentPlanInfo) intent.getSerializableExtra("PaymentPlanInfo");
        isCheck = intent.getBooleanExtra("IsCheck",false);
    }

    private void setupData() {
        manageCommonFragment = new ManageCommonFragment();
        Bundle arguments = new Bundle();
        arguments.putString("CompanyId", companyId);
        arguments.putString("ProjectId", projectId);
        arguments.putString("USER_APP_CODE", userAppCode);
        arguments.putString("Labels", labels);
        arguments.putString("LabelCode", labelCode);
        arguments.putString("NodeId", NodeId);
        arguments.putString("NodeName",NodeName);
        arguments.putInt("selectType",selectType);
        arguments.putInt("State",state);
        arguments.putInt("PlanPaymentType",planPaymentType);
        arguments.putString("PaymentPlanId",paymentPlanId);
        arguments.putString("ContractId",contractId);
        arguments.putString("ContractName",contractName);
        arguments.putSerializable("PaymentPlanInfo",paymentPlanInfo);
        arguments.putBoolean("IsCheck",isCheck);
        manageCommonFragment.setArguments(arguments);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.manage_common_container, manageCommonFragment).commit();
        // The default title is the passed label plus the list suffix; the SG_PG app code replaces
        // it with the dispatch string.
        tvDetailTitle.setText(labels + "列表");
        // A string switch throws NullPointerException on null, so launchers must supply
        // USER_APP_CODE.
        switch (userAppCode) {
            case "SG_PG":
                tvDetailTitle.setText(R.string.dispatch_message);
                break;
        }
        selectedProjectInfo = GlobalData.getInstace().getProject(projectId);
        // This only requests a load; onGroupInfoChangeListener re-reads GlobalData when a change
        // for projectId is reported.
        if(selectedProjectInfo == null || selectedProjectInfo.isBriefLoad())
        {
            RMessageService.getInstance().updateSingleProject(projectId);
        }
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
    }

    @Override
    protected void onResume() {
        // Registration happens on each resume but removal only on destroy, so changes are also
        // delivered while the screen is paused or stopped.
        GlobalHelper.getInstance().registerGroupInfoChangeListener(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        GlobalHelper.getInstance().unregisterGroupInfoChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onGroupInfoChangeListener(String groupId) {
        // groupId must be non-null, and changes for other ids are ignored.
        if (groupId.equals(projectId)) {
            // This is computed before the refresh, so it records whether the previous copy was
            // missing or brief. For example, if the screen opened with a brief copy and a full one
            // now arrives, isbrife is true and the fragment is given the id; later updates find a
            // full copy and skip it.
            boolean isbrife = selectedProjectInfo == null || selectedProjectInfo.isBriefLoad();
            selectedProjectInfo = GlobalData.getInstace().getProject(groupId);
            if (selectedProjectInfo == null) {
                // The project is no longer in GlobalData, so the screen closes.
                finish();
            } else {
                if (isbrife) {
                    manageCommonFragment.setProjectId(groupId);
                }
            }
        }
    }

    @Override
    public void finish() {
        // Without the flag, no result is set here and the caller sees the default RESULT_CANCELED.
        // The null check covers finish running before setupData created the fragment.
        if(manageCommonFragment != null && manageCommonFragment.needRefresh)
        {
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
