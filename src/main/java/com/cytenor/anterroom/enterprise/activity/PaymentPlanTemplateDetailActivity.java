/*
 * Shows one payment plan template, received as a serialized PlanTemplateListInfo, lets the user
 * favorite or unfavorite it, and returns its payment plan items to the caller. onCreate reads the
 * template, creates both presenters, builds the views and starts loading items, then wires clicks.
 * That order matters because setupView needs the template and the plan presenter. Items arrive in
 * getPaymentPlanOnSuccess into the list the adapter holds. The load button returns that list with
 * RESULT_OK after a confirmation dialog. The template type doubles as the favorite state, where 1
 * means favorited.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.company.PaymentPlanInfo;
import com.cytenor.anterroom.common.data.company.PlanNodeInfo;
import com.cytenor.anterroom.common.data.company.PlanTemplateListInfo;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.adapter.PaymentPlanTemplateDetailAdapter;
import com.cytenor.anterroom.enterprise.presenter.PlanProjectPresenter;
import com.cytenor.anterroom.enterprise.presenter.SetFavoritePresenter;
import com.cytenor.anterroom.enterprise.view.PlanProjectView;
import com.cytenor.anterroom.enterprise.view.SetFavoriteView;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentPlanTemplateDetailActivity extends MyBaseActivity implements PlanProjectView, SetFavoriteView, View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.rv_plan_template_detail)
    RecyclerView rvPlanTemplateDetail;
    @BindView(R.id.ibtn_keep)
    ImageButton ibtnKeep;

    /**
     * Type 1 is read as favorited; the favorite callbacks set it to 1 or 2.
     */
    PlanTemplateListInfo planTemplateListInfo;
    PaymentPlanTemplateDetailAdapter selectPlanTemplateDetailAdapter;
    /**
     * The adapter is given this exact list, so results refill it in place rather than replacing
     * it.
     */
    ArrayList<PaymentPlanInfo> paymentPlanInfos = new ArrayList<>();
    PlanProjectPresenter planProjectPresenter;
    SetFavoritePresenter setFavoritePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_plan_template_detail);
        ButterKnife.bind(this);
        setupIntent();
        setupPresenter();
        setupView();
        setupClick();
    }

    private void setupPresenter() {
        planProjectPresenter = new PlanProjectPresenter(this);
        setFavoritePresenter = new SetFavoritePresenter(this);
    }

    private void setupIntent() {
        planTemplateListInfo = (PlanTemplateListInfo) getIntent().getSerializableExtra("PlanTemplateListInfo");
    }

    private void setupView() {
        RUtils.setTextView(tvTitle, planTemplateListInfo.getTitle(), 8);
        // The shared save button is relabelled; tapping it returns the plan through selectFinish
        // instead of saving.
        btnSave.setText("载入");
        tvIntroduction.setText(RUtils.getSubString(planTemplateListInfo.getMem(), 20));
        // The starting icon comes from the passed template's type, the same rule the favorite
        // callbacks use later.
        if (planTemplateListInfo.getTemplateType() == 1) {
            ibtnKeep.setImageResource(R.mipmap.select_like_icon);
        } else {
            ibtnKeep.setImageResource(R.mipmap.normal_like_icon);
        }
        selectPlanTemplateDetailAdapter = new PaymentPlanTemplateDetailAdapter(this);
        selectPlanTemplateDetailAdapter.setDataInfos(paymentPlanInfos);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvPlanTemplateDetail.setLayoutManager(layoutManager);
        rvPlanTemplateDetail.setAdapter(selectPlanTemplateDetailAdapter);
        rvPlanTemplateDetail.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Requests the template's items ordered by ItemIndex; they arrive in
        // getPaymentPlanOnSuccess.
        planProjectPresenter.getSysPaymentPlan(planTemplateListInfo.getId(), "order by ItemIndex");
    }

    private void setupClick() {
        btnSave.setOnClickListener(this);
        ibtnKeep.setOnClickListener(this);
    }

    /**
     * Plan node results are not used on this screen, so the override does nothing.
     */
    @Override
    public void getPlanProjectOnSuccess(ArrayList<PlanNodeInfo> planNodeInfos) {

    }

    @Override
    public void getPaymentPlanOnSuccess(ArrayList<PaymentPlanInfo> paymentPlanInfos) {
        // Clearing then adding keeps the adapter's list reference valid; an empty reply leaves the
        // list empty.
        this.paymentPlanInfos.clear();
        this.paymentPlanInfos.addAll(paymentPlanInfos);
        selectPlanTemplateDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_save:
                selectFinish();
                break;
            case R.id.ibtn_keep:
                storeTemplate();
                break;
        }
    }


    /**
     * Sends SourceType 1 with the template id and toggles on the current type: any type other than
     * 1 adds a favorite, and type 1 removes it. The stored type changes only in setFavoriteSuccess
     * and deleteFavoriteSuccess, so the icon stays put until the presenter reports success.
     */
    public void storeTemplate(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SourceType", 1);
            jsonObject.put("SourceId", planTemplateListInfo.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (planTemplateListInfo.getTemplateType() != 1) {
            setFavoritePresenter.setFavorite(jsonObject);
        } else {
            setFavoritePresenter.deleteFavorite(jsonObject);
        }
    }

    public void selectFinish() {
        // The dialog is not cancelable, so only its two buttons close it; cancel just dismisses it
        // and leaves the screen open.
        new AlertDialog.Builder(this).setTitle(R.string.warm_tips).setMessage("是否确认使用该付款模板？").setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent();
                        // The list goes in as a Serializable extra, so its PaymentPlanInfo items
                        // must be serializable too.
                        i.putExtra("paymentPlanInfos", paymentPlanInfos);
                        setResult(RESULT_OK, i);
                        finish();
                    }
                }).setCancelable(false).create().show();
    }

    @Override
    public void setFavoriteSuccess() {
        // With the type set to 1 just above, the check always picks the selected icon.
        planTemplateListInfo.setTemplateType(1);
        if (planTemplateListInfo.getTemplateType() == 1) {
            ibtnKeep.setImageResource(R.mipmap.select_like_icon);
        } else {
            ibtnKeep.setImageResource(R.mipmap.normal_like_icon);
        }

    }

    @Override
    public void deleteFavoriteSuccess() {
        // Type 2 marks the template as not favorited, so the normal icon is shown.
        planTemplateListInfo.setTemplateType(2);
        if (planTemplateListInfo.getTemplateType() == 1) {
            ibtnKeep.setImageResource(R.mipmap.select_like_icon);
        } else {
            ibtnKeep.setImageResource(R.mipmap.normal_like_icon);
        }
    }
}
