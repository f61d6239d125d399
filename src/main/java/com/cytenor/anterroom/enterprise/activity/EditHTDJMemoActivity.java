/*
 * Edits a contract-registration memo. Its rows open a single-pick member list, the date pickers, a
 * contract-type sheet or the payment-plan screen. Results come back through onActivityResult into
 * signPerson and paymentPlanInfos. The period is worked out from the Date objects held in the
 * start and end views' tags, and redrawn whenever onDatePicked runs. putMemoFields checks the
 * name, amount and period, then writes the main fields to the row and the rest to OtherMem as JSON
 * text behind an "@@" prefix.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.data.company.PaymentPlanInfo;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.main.widget.ActionSheetDialog;
import com.cytenor.anterroom.mine.widget.MyEditText;
import com.cytenor.anterroom.rcommon.RUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合同登记 (GD_HTTJ): the contract's name, code, amount and deposit, who signed it and when, its
 * type, its period (start and end dates, and the days between them) and its payment plan
 * (DJHT_PaymentPlanActivity), and whether the contract's dates are to be synchronised.
 */
public class EditHTDJMemoActivity extends BaseEditComplicateMemoActivity {
    /**
     * Request codes for the two screens this one starts for a result; onActivityResult tells the
     * results apart by them.
     */
    private static final int SELECT_SIGN_PERSON = 1;
    private static final int PAYMENT_PLAN = 2;

    @BindView(R.id.et_memo_contract_name)
    MyEditText etMemoContractName;
    @BindView(R.id.tv_sign_person)
    TextView tvSignPerson;
    @BindView(R.id.rlt_sign_person)
    RelativeLayout rltSignPerson;
    @BindView(R.id.tv_sign_date)
    TextView tvSignDate;
    @BindView(R.id.rlt_sign_date)
    RelativeLayout rltSignDate;
    @BindView(R.id.et_memo_contract_subscription)
    MyEditText etMemoContractSubscription;
    @BindView(R.id.tv_contract_type)
    TextView tvContractType;
    @BindView(R.id.rlt_contract_type)
    RelativeLayout rltContractType;
    @BindView(R.id.tv_memo_contract_code)
    TextView tvMemoContractCode;
    @BindView(R.id.et_memo_contract_code)
    MyEditText etMemoContractCode;
    @BindView(R.id.tv_memo_contract_money)
    TextView tvMemoContractMoney;
    @BindView(R.id.et_memo_contract_money)
    MyEditText etMemoContractMoney;
    @BindView(R.id.tv_contract_period)
    TextView tvContractPeriod;
    @BindView(R.id.tv_contract_start_date)
    TextView tvContractStartDate;
    @BindView(R.id.rlt_contract_start_date)
    RelativeLayout rltContractStartDate;
    @BindView(R.id.tv_contract_end_date)
    TextView tvContractEndDate;
    @BindView(R.id.rlt_contract_end_date)
    RelativeLayout rltContractEndDate;
    @BindView(R.id.rlt_payment_plan)
    RelativeLayout rltPaymentPlan;
    @BindView(R.id.synchronous_switch)
    Switch synchronousSwitch;
    @BindView(R.id.rlt_contract_period)
    RelativeLayout rltContractPeriod;
    @BindView(R.id.rlt_hide_info)
    RelativeLayout rltHideInfo;

    private MemberInfo signPerson;
    /**
     * Starts empty and is replaced by the list the payment-plan screen returns; that list is sent
     * back to the screen on the next visit.
     */
    private List<PaymentPlanInfo> paymentPlanInfos = new ArrayList<>();

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_edit_htdj_memo);
        ButterKnife.bind(this);
        memoLabel = getString(R.string.material_htdj);
    }

    @Override
    public void setupClick() {
        super.setupClick();
        // All six tappable rows route to onClick below.
        for (View row : new View[]{rltSignPerson, rltSignDate, rltContractType, rltContractStartDate, rltContractEndDate, rltPaymentPlan}) {
            row.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlt_sign_person: {
                Intent intent = new Intent(this, SelectDesignerActivity.class);
                intent.putExtra("single", true);
                intent.putExtra("companyId", companyId);
                startActivityForResult(intent, SELECT_SIGN_PERSON);
                break;
            }
            case R.id.rlt_sign_date:
                showDatePicker(tvSignDate, getString(R.string.material_sign_date));
                break;
            case R.id.rlt_contract_type:
                showContractTypes();
                break;
            case R.id.rlt_contract_start_date:
                showDatePicker(tvContractStartDate, getString(R.string.material_contract_start_date));
                break;
            case R.id.rlt_contract_end_date:
                showDatePicker(tvContractEndDate, getString(R.string.material_contract_end_date));
                break;
            case R.id.rlt_payment_plan: {
                Intent intent = new Intent(this, DJHT_PaymentPlanActivity.class);
                // The plan screen gets the current plan, the project and the contract amount as it
                // stands at the moment of the tap; a later change to the amount is not passed on.
                intent.putExtra("paymentPlanInfos", (Serializable) paymentPlanInfos);
                intent.putExtra("CompanyId", companyId);
                intent.putExtra("projectInfo", selectedProjectInfo);
                intent.putExtra("total", money(etMemoContractMoney));
                startActivityForResult(intent, PAYMENT_PLAN);
                break;
            }
        }
    }

    private void showContractTypes() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this).builder();
        final String[] types = getResources().getStringArray(R.array.material_contract_types);
        for (String type : types) {
            actionSheetDialog.addSheetItem(type, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // Items are numbered from 1, so picking the second type shows types[1] and
                    // tags the view with 2. ContractType later sends that number, or 0 if no type
                    // was picked.
                    tvContractType.setText(types[which - 1]);
                    tvContractType.setTag(which);
                }
            });
        }
        actionSheetDialog.setCancelable(true).setCanceledOnTouchOutside(true).show();
    }

    /** The days of the period, counting both ends; 0 until both dates are picked. */
    private int period() {
        // Both views must hold a Date in their tag; until then the period is 0.
        if (!(tvContractStartDate.getTag() instanceof Date) || !(tvContractEndDate.getTag() instanceof Date)) {
            return 0;
        }
        // Counts whole days between the two times, truncated toward zero, then adds one to count
        // both ends. From the 1st to the 3rd at the same hour is 2 days, so the period is 3. An
        // end two days before the start gives -2 + 1 = -1.
        long days = (((Date) tvContractEndDate.getTag()).getTime() - ((Date) tvContractStartDate.getTag()).getTime()) / 86400000L;
        return (int) days + 1;
    }

    @Override
    public void onDatePicked(TextView date) {
        // Any picked date redraws the period label. A period of 0 or less leaves it blank; a
        // period of 3 shows 3 followed by the days string.
        tvContractPeriod.setText(period() > 0 ? period() + getString(R.string.material_days) : "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen keeps both the previous signer and the previous plan.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == SELECT_SIGN_PERSON) {
            ArrayList<MemberInfo> picked = members(data);
            // An empty pick clears the signer and its shown name.
            signPerson = picked.isEmpty() ? null : picked.get(0);
            tvSignPerson.setText(signPerson == null ? "" : signPerson.getNickName());
        } else if (requestCode == PAYMENT_PLAN) {
            // The returned list replaces the old one as a whole.
            paymentPlanInfos = (List<PaymentPlanInfo>) data.getSerializableExtra("paymentPlanInfos");
        }
    }

    @Override
    public boolean putMemoFields(JSONObject row) throws JSONException {
        String name = etMemoContractName.getText().toString().trim();
        // A name and a positive amount are both required; if either is missing, one toast is
        // shown.
        if (RUtils.isEmpty(name) || money(etMemoContractMoney) <= 0) {
            showToast(getString(R.string.material_input_contract));
            return false;
        }
        // A negative period, such as an end date two or more days before the start, is refused.
        if (period() < 0) {
            showToast(getString(R.string.material_wrong_period));
            return false;
        }
        // The title is the memo label joined to the contract name by a full-width colon.
        row.put("Title", memoLabel + "：" + name);
        row.put("Total", money(etMemoContractMoney));
        row.put("ContractType", tvContractType.getTag() == null ? 0 : (Integer) tvContractType.getTag());
        row.put("MemoDate", dateValue(tvSignDate));
        JSONObject otherMem = new JSONObject();
        otherMem.put("ContractName", name);
        otherMem.put("ContractCode", etMemoContractCode.getText().toString().trim());
        otherMem.put("Subscription", money(etMemoContractSubscription));
        otherMem.put("SignUserId", signPerson == null ? "" : signPerson.getUserId());
        otherMem.put("SignPerson", signPerson == null ? "" : signPerson.getNickName());
        otherMem.put("StartDate", dateValue(tvContractStartDate));
        otherMem.put("EndDate", dateValue(tvContractEndDate));
        otherMem.put("Period", period());
        otherMem.put("IsSynchronous", synchronousSwitch.isChecked() ? 1 : 0);
        // The plan goes through Gson to JSON text and then into a JSONArray, so OtherMem nests it
        // as an array rather than a quoted string.
        otherMem.put("PaymentPlan", new JSONArray(new Gson().toJson(paymentPlanInfos)));
        row.put("OtherMem", "@@" + otherMem.toString());
        return true;
    }
}
