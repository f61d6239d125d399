/*
 * Shows the contract's dates and day count from the intent, and lets the user set a plan start,
 * end and day count. These are kept in planStart and planEnd and drawn by showPlan. Picking a date
 * updates one of the two fields and redraws. Entering a day count moves the end date when a start
 * date exists. The chosen template comes back under request code 1.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.company.PaymentPlanInfo;
import com.cytenor.anterroom.common.data.company.PlanTemplateListInfo;
import com.cytenor.anterroom.common.util.Utils;
import com.cytenor.anterroom.enterprise.R;

import java.util.ArrayList;
import java.util.Date;

/**
 * The construction period against the contract: the contract's dates ("ContractStartDate",
 * "ContractEndDate", "@Date@<ms>") and days, the plan's start, end and days, and the construction
 * plan template picked through SelectPlanTemplateActivity ("CompanyId", "projectInfo"). The contract's
 * payment plan ("paymentPlanInfos", "total") opens read-only.
 */
public class SetConstructionDateActivity extends MyBaseActivity {
    /**
     * Milliseconds per day (86,400,000); days() and inputPlanDays use it to convert between spans
     * and day counts.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @BindView(R.id.project_contract_day_value)
    TextView projectContractDayValue;
    @BindView(R.id.contract_start_date_value)
    TextView contractStartDateValue;
    @BindView(R.id.contract_end_date_value)
    TextView contractEndDateValue;
    @BindView(R.id.rlt_watch_more_contract_info)
    RelativeLayout rltWatchMoreContractInfo;
    @BindView(R.id.text_project_plan_value)
    TextView textProjectPlanValue;
    @BindView(R.id.rlt_project_plan_day)
    RelativeLayout rltProjectPlanDay;
    @BindView(R.id.text_plan_start_date_value)
    TextView textPlanStartDateValue;
    @BindView(R.id.rlt_project_plan_start_date)
    RelativeLayout rltProjectPlanStartDate;
    @BindView(R.id.text_plan_end_date_value)
    TextView textPlanEndDateValue;
    @BindView(R.id.rlt_project_plan_end_date)
    RelativeLayout rltProjectPlanEndDate;
    @BindView(R.id.select_template)
    Button selectTemplate;

    /**
     * Epoch milliseconds from the date picker; 0 means not chosen yet and shows as an empty date.
     */
    private long planStart;
    private long planEnd;
    /**
     * Set from the picker's result; only its title is shown.
     */
    private PlanTemplateListInfo planTemplateListInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_construction_date);
        ButterKnife.bind(this);
        String contractStart = getIntent().getStringExtra("ContractStartDate");
        String contractEnd = getIntent().getStringExtra("ContractEndDate");
        // The contract rows are filled only when both extras are present. Each may still be
        // "@Date@" alone, which shows as empty.
        if (contractStart != null && contractEnd != null) {
            contractStartDateValue.setText(showDate(contractStart));
            contractEndDateValue.setText(showDate(contractEnd));
            // The day count needs both timestamps, so an empty one leaves the day row as laid out.
            if (!contractStart.replace("@Date@", "").isEmpty() && !contractEnd.replace("@Date@", "").isEmpty()) {
                projectContractDayValue.setText(getString(R.string.plans_day_unit, days(
                        Long.parseLong(contractStart.replace("@Date@", "")), Long.parseLong(contractEnd.replace("@Date@", "")))));
            }
        }
    }

    /**
     * "yyyy-MM-dd" of an "@Date@<ms>" value; "" when there is none.
     */
    static String showDate(String date) {
        // For example, "@Date@" alone gives "", while "@Date@<ms>" passes the milliseconds to
        // Utils.secondToDate; a string without the prefix is parsed as it is.
        String ms = date.replace("@Date@", "");
        return ms.isEmpty() ? "" : Utils.secondToDate(Long.parseLong(ms));
    }

    private static int days(long start, long end) {
        // Counts both ends: the same day gives 0 + 1 = 1, and two days later gives 2 + 1 = 3.
        // Rounding also means a span of 23 h gives 1 + 1 = 2.
        return (int) Math.round((double) (end - start) / DAY) + 1;
    }

    private void showPlan() {
        // An unset side shows blank rather than the epoch start.
        textPlanStartDateValue.setText(planStart == 0 ? "" : Utils.secondToDate(planStart));
        textPlanEndDateValue.setText(planEnd == 0 ? "" : Utils.secondToDate(planEnd));
        // The day count is recomputed only when both dates are set; otherwise the row keeps its
        // last text, such as what inputPlanDays wrote.
        if (planStart != 0 && planEnd != 0) {
            textProjectPlanValue.setText(getString(R.string.plans_day_unit, days(planStart, planEnd)));
        }
    }

    /**
     * Every click, select_template's included, is handled here.
     */
    @OnClick({R.id.rlt_watch_more_contract_info, R.id.rlt_project_plan_day, R.id.rlt_project_plan_start_date,
            R.id.rlt_project_plan_end_date, R.id.select_template})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlt_watch_more_contract_info:
                // Copies all of this screen's extras onto the new intent, so "paymentPlanInfos"
                // and "total" pass through when the caller gave them.
                Intent contract = new Intent(this, DJHT_PaymentPlanActivity.class);
                contract.putExtras(getIntent());
                contract.putExtra("no_edit", true);
                // When the caller sent no payment plan, an empty list is put, so the extra is
                // always present.
                if (!contract.hasExtra("paymentPlanInfos")) {
                    contract.putExtra("paymentPlanInfos", new ArrayList<PaymentPlanInfo>());
                }
                startActivity(contract);
                break;
            case R.id.rlt_project_plan_day:
                inputPlanDays();
                break;
            case R.id.rlt_project_plan_start_date:
                pickDate(R.string.plans_start_date, true);
                break;
            case R.id.rlt_project_plan_end_date:
                pickDate(R.string.plans_end_date, false);
                break;
            case R.id.select_template:
                Intent intent = new Intent(this, SelectPlanTemplateActivity.class);
                // Passes on the caller's company and project unchanged.
                intent.putExtra("CompanyId", getIntent().getStringExtra("CompanyId"));
                intent.putExtra("projectInfo", getIntent().getSerializableExtra("projectInfo"));
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * The binding also calls this form on a select_template tap, after onViewClicked(View), which
     * has already opened the picker.
     */
    @OnClick(R.id.select_template)
    public void onViewClicked() {
    }

    /**
     * The plan's days; with a start date the end date follows from them.
     */
    private void inputPlanDays() {
        final EditText editText = new EditText(this);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(this).setTitle(R.string.plans_days).setView(editText).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Blank input changes nothing.
                        String number = editText.getText().toString().trim();
                        if (!number.isEmpty()) {
                            try {
                                // The label shows the typed count even without a start date, and
                                // in that case planEnd is left alone.
                                textProjectPlanValue.setText(getString(R.string.plans_day_unit, Integer.parseInt(number)));
                                if (planStart != 0) {
                                    // The end is the start plus n − 1 days, so n = 3 puts it two
                                    // days later, and days() in showPlan gives 3 again.
                                    planEnd = planStart + (Integer.parseInt(number) - 1) * DAY;
                                    showPlan();
                                }
                            } catch (NumberFormatException e) {
                                // A number too long for an int, for example "9999999999", is
                                // dropped with no change.
                                e.printStackTrace();
                            }
                        }
                    }
                }).show();
    }

    /**
     * start chooses which field the picked time goes into; the other field keeps its value.
     */
    private void pickDate(int title, final boolean start) {
        DatePickDialog dialog = new DatePickDialog(this);
        dialog.setYearLimt(5);
        dialog.setTitle(getString(title));
        dialog.setType(DateType.TYPE_YMD);
        dialog.setMessageFormat("yyyy-MM-dd");
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                if (start) {
                    planStart = date.getTime();
                } else {
                    planEnd = date.getTime();
                }
                // Redraws both dates and, when both are set, the day count.
                showPlan();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the template picker uses code 1; other results are ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            planTemplateListInfo = (PlanTemplateListInfo) data.getSerializableExtra("PlanTemplateListInfo");
            selectTemplate.setText(planTemplateListInfo.getTitle());
        }
    }
}
