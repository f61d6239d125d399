/*
 * Builds a payment-received memo from the project's money history. setupView asks the presenter
 * for the project's contract, deposit, change and payment memos, and onGetProjectMemoListSuccess
 * sums them into contract, earnest, change and paid and fills the four stage amounts. Every tap on
 * a stage row and every switch flip goes through showMoney, which recomputes the amount owed with
 * shouldPay. putMemoFields then writes the amount the user typed, the date and the style, and
 * stores the chosen stage and the computed amount owed as JSON in OtherMem.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytenor.anterroom.common.data.company.PaymentPlanInfo;
import com.cytenor.anterroom.common.data.project.ProjectMemoInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.contacts.View.MyListView;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.adapter.DJHTPaymentPlanAdapter;
import com.cytenor.anterroom.mine.widget.MyEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 来款 (SK_LK): a payment received against the project's dues. The project's contract (its latest
 * 合同登记 memo: amount and payment plan), deposits (定金), changes (变更) and earlier payments (来款)
 * give the totals; the user picks the stage paid (deposit, first, second, change), whether unpaid
 * dues, the deposit and the changes count, the date, the style and the amount received.
 */
public class EditLKMemoActivity extends BaseEditComplicateMemoActivity {
    @BindView(R.id.tv_edit_title)
    TextView tvEditTitle;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.text_top_title)
    TextView textTopTitle;
    @BindView(R.id.text_no_pay_money)
    TextView textNoPayMoney;
    @BindView(R.id.text_no_pay_money_info)
    TextView textNoPayMoneyInfo;
    @BindView(R.id.text_earnest_money)
    TextView textEarnestMoney;
    @BindView(R.id.text_earnest_money_info)
    TextView textEarnestMoneyInfo;
    @BindView(R.id.text_change_money)
    TextView textChangeMoney;
    @BindView(R.id.text_change_money_info)
    TextView textChangeMoneyInfo;
    @BindView(R.id.switch_contain_no_pay)
    Switch switchContainNoPay;
    @BindView(R.id.switch_earnest_pay)
    Switch switchEarnestPay;
    @BindView(R.id.switch_change_pay)
    Switch switchChangePay;
    @BindView(R.id.text_should_pay_money)
    TextView textShouldPayMoney;
    @BindView(R.id.text_pay_money_date_value)
    TextView textPayMoneyDateValue;
    @BindView(R.id.rlt_pay_money_date)
    RelativeLayout rltPayMoneyDate;
    @BindView(R.id.text_pay_money_style_value)
    TextView textPayMoneyStyleValue;
    @BindView(R.id.rlt_pay_money_style)
    RelativeLayout rltPayMoneyStyle;
    @BindView(R.id.edit_reality_pay_money)
    MyEditText editRealityPayMoney;
    @BindView(R.id.text_all_money)
    TextView textAllMoney;
    @BindView(R.id.text_already_money)
    TextView textAlreadyMoney;
    @BindView(R.id.text_collected_money)
    TextView textCollectedMoney;
    @BindView(R.id.text_pay_money_earnest_value)
    TextView textPayMoneyEarnestValue;
    @BindView(R.id.rlt_pay_money_earnest)
    RelativeLayout rltPayMoneyEarnest;
    @BindView(R.id.text_pay_money_first_value)
    TextView textPayMoneyFirstValue;
    @BindView(R.id.rlt_pay_money_first)
    RelativeLayout rltPayMoneyFirst;
    @BindView(R.id.text_pay_money_second_value)
    TextView textPayMoneySecondValue;
    @BindView(R.id.rlt_pay_money_second)
    RelativeLayout rltPayMoneySecond;
    @BindView(R.id.text_pay_money_change_value)
    TextView textPayMoneyChangeValue;
    @BindView(R.id.rlt_pay_money_change)
    RelativeLayout rltPayMoneyChange;
    @BindView(R.id.list_payment)
    MyListView listPayment;
    @BindView(R.id.rlt_contain_contract_change)
    RelativeLayout rltContainContractChange;
    @BindView(R.id.text_pay_money_details_value)
    TextView textPayMoneyDetailsValue;
    @BindView(R.id.rlt_pay_money_details)
    RelativeLayout rltPayMoneyDetails;

    private DJHTPaymentPlanAdapter paymentPlanAdapter;
    /**
     * Amount of the newest contract memo; it stays 0 until the memo list arrives, or when the
     * project has no contract memo.
     */
    private double contract;
    private double earnest;
    private double change;
    /**
     * Sum of every returned memo whose label is none of contract, deposit or change; with the
     * query's label filter, that means this memo type's earlier entries.
     */
    private double paid;
    /** The stages: deposit, first, second, change; amounts, and the one paid (-1 none yet). */
    private double[] stages = new double[4];
    private int stage = -1;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_edit_lk_memo);
        ButterKnife.bind(this);
        memoLabel = getString(R.string.material_lk);
    }

    @Override
    public void setupView() {
        super.setupView();
        paymentPlanAdapter = new DJHTPaymentPlanAdapter(this);
        listPayment.setAdapter(paymentPlanAdapter);
        if (selectedProjectInfo != null) {
            textTopTitle.setText(selectedProjectInfo.getName());
            // Asks for memos labelled contract, deposit, change or this memo's own label, ordered
            // by creation date, with 0 and 1000 following the two limit placeholders; the answer
            // arrives in onGetProjectMemoListSuccess.
            projectMemoPresenter.getProjectMemoList(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                    selectedProjectInfo.getId(), " m.Labels IN ('" + getString(R.string.material_htdj) + "','" + getString(R.string.material_dj)
                            + "','" + getString(R.string.material_change) + "','" + memoLabel + "') ORDER BY m.CreateDate limit %d,%d", 0, 1000);
        }
        // One listener serves all three switches: any flip recomputes the amount owed and the
        // stage label.
        CompoundButton.OnCheckedChangeListener recount = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showMoney();
            }
        };
        switchContainNoPay.setOnCheckedChangeListener(recount);
        switchEarnestPay.setOnCheckedChangeListener(recount);
        switchChangePay.setOnCheckedChangeListener(recount);
    }

    /** The project's money memos, oldest first: the latest contract counts, the others add up. */
    @Override
    public void onGetProjectMemoListSuccess(List<ProjectMemoInfo> memoList) {
        List<PaymentPlanInfo> plan = new ArrayList<>();
        for (ProjectMemoInfo memo : memoList) {
            if (memo.getLabels().equals(getString(R.string.material_htdj))) {
                // Each contract memo overwrites this, so with the list oldest first the newest
                // contract's amount and plan win.
                contract = memo.getTotal();
                try {
                    // The plan is the PaymentPlan array inside OtherMem once its prefix is
                    // stripped; a JSON error leaves an empty plan, which makes the first and
                    // second stage amounts 0.
                    plan = new Gson().fromJson(new JSONObject(memo.getOtherMem().replace("@@", "")).getJSONArray("PaymentPlan").toString(),
                            new TypeToken<List<PaymentPlanInfo>>() {}.getType());
                } catch (JSONException e) {
                    plan = new ArrayList<>();
                }
            } else if (memo.getLabels().equals(getString(R.string.material_dj))) {
                earnest += memo.getTotal();
            } else if (memo.getLabels().equals(getString(R.string.material_change))) {
                change += memo.getTotal();
            } else {
                paid += memo.getTotal();
            }
        }
        paymentPlanAdapter.setDingjin(contract);
        paymentPlanAdapter.setPaymentPlanInfos(plan);
        paymentPlanAdapter.notifyDataSetChanged();
        // Stage amounts take the plan's first two entries as a share of the contract: a proportion
        // of 30 on a contract of 100000 gives 30000. A plan with fewer entries leaves the missing
        // stage at 0.
        stages = new double[]{earnest, plan.size() > 0 ? contract * plan.get(0).getProportion() / 100 : 0,
                plan.size() > 1 ? contract * plan.get(1).getProportion() / 100 : 0, change};
        textPayMoneyEarnestValue.setText(format(stages[0]));
        textPayMoneyFirstValue.setText(format(stages[1]));
        textPayMoneySecondValue.setText(format(stages[2]));
        textPayMoneyChangeValue.setText(format(stages[3]));
        textAllMoney.setText(format(contract + change));
        textAlreadyMoney.setText(format(paid));
        // Amount still to collect is the contract plus changes less the amount paid, e.g. 100000 +
        // 500 - 10000 = 90500; it goes negative when more has been paid.
        textCollectedMoney.setText(format(contract + change - paid));
        textEarnestMoney.setText(format(earnest));
        textChangeMoney.setText(format(change));
        // Recomputes with whatever stage and switches are already set, since the user may have
        // chosen them before the list arrived.
        showMoney();
    }

    private static String format(double money) {
        // Two decimals, formatted with the default locale.
        return String.format("%.2f", money);
    }

    /** What is owed for the chosen stage: its amount, the dues unpaid before it, less the deposit, plus the changes. */
    private double shouldPay() {
        // The dues before the chosen stage are the amounts of the stages with a lower index. For
        // stages {1000, 30000, 20000, 500}, paid 10000 and stage 2, due is 31000 and the unpaid
        // part is 21000.
        double due = 0;
        for (int i = 0; i < stage; i++) {
            due += stages[i];
        }
        double noPay = Math.max(0, due - paid);
        // This text is set on every call, even with no stage chosen; then the loop adds nothing
        // and the unpaid part is 0.
        textNoPayMoney.setText(format(noPay));
        if (stage < 0) {
            return 0;
        }
        // With all switches on, the example gives 20000 + 21000 - 1000 + 500 = 40500. The change
        // is not added for stage 3, whose own amount is already the change, and the result never
        // drops below 0.
        return Math.max(0, stages[stage] + (switchContainNoPay.isChecked() ? noPay : 0) - (switchEarnestPay.isChecked() ? earnest : 0)
                + (switchChangePay.isChecked() && stage != 3 ? change : 0));
    }

    private void showMoney() {
        textShouldPayMoney.setText(format(shouldPay()));
        // The names are indexed by stage, so the string array must list at least four names in the
        // order deposit, first, second, change.
        String[] names = getResources().getStringArray(R.array.material_pay_stages);
        textPayMoneyDetailsValue.setText(stage < 0 ? "" : names[stage]);
    }

    @OnClick({R.id.btn_save, R.id.text_no_pay_money_info, R.id.text_earnest_money_info, R.id.text_change_money_info, R.id.rlt_pay_money_date,
            R.id.rlt_pay_money_style, R.id.rlt_pay_money_earnest, R.id.rlt_pay_money_first, R.id.rlt_pay_money_second, R.id.rlt_pay_money_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                save(view);
                break;
            case R.id.text_no_pay_money_info:
                showInfo(R.string.material_no_pay_info);
                break;
            case R.id.text_earnest_money_info:
                showInfo(R.string.material_earnest_info);
                break;
            case R.id.text_change_money_info:
                showInfo(R.string.material_change_info);
                break;
            case R.id.rlt_pay_money_date:
                showDatePicker(textPayMoneyDateValue, getString(R.string.material_pay_time));
                break;
            case R.id.rlt_pay_money_style:
                // Reuses the deposit memo screen's style picker; putMemoFields later reads the
                // style from this view's tag.
                EditDJMemoActivity.showPayStyles(this, textPayMoneyStyleValue);
                break;
            case R.id.rlt_pay_money_earnest:
                setStage(0);
                break;
            case R.id.rlt_pay_money_first:
                setStage(1);
                break;
            case R.id.rlt_pay_money_second:
                setStage(2);
                break;
            case R.id.rlt_pay_money_change:
                setStage(3);
                break;
        }
    }

    private void setStage(int stage) {
        // Only the chosen stage is stored; the stage amounts stay as loaded.
        this.stage = stage;
        showMoney();
    }

    private void showInfo(int message) {
        new AlertDialog.Builder(this).setTitle(memoLabel).setMessage(message).setPositiveButton(R.string.material_known, null).show();
    }

    @Override
    public boolean putMemoFields(JSONObject row) throws JSONException {
        // Both a stage and a positive amount are required; the typed amount may differ from the
        // computed amount owed.
        if (stage < 0 || money(editRealityPayMoney) <= 0) {
            showToast(getString(R.string.material_input_pay));
            return false;
        }
        row.put("Total", money(editRealityPayMoney));
        row.put("MemoDate", dateValue(textPayMoneyDateValue));
        // Sends 0 when no style has been picked, because the tag is only cast when it is set.
        row.put("PayType", textPayMoneyStyleValue.getTag() == null ? 0 : (Integer) textPayMoneyStyleValue.getTag());
        JSONObject otherMem = new JSONObject();
        // Stores the stage's display name, not its index.
        otherMem.put("Stage", textPayMoneyDetailsValue.getText().toString());
        // Recomputed here rather than read from the screen, which also refreshes the unpaid-dues
        // text.
        otherMem.put("ShouldPay", shouldPay());
        otherMem.put("ContainNoPay", switchContainNoPay.isChecked() ? 1 : 0);
        otherMem.put("EarnestPay", switchEarnestPay.isChecked() ? 1 : 0);
        otherMem.put("ChangePay", switchChangePay.isChecked() ? 1 : 0);
        row.put("OtherMem", "@@" + otherMem.toString());
        return true;
    }
}
