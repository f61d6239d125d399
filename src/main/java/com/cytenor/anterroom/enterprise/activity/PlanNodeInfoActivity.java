/*
 * Shows one plan node and lets each row change one field. Numbers come from a numeric dialog,
 * dates from a date picker, the responsible person from SelectProjectMemberActivity, and texts
 * from EditNodeContentActivity. Every field change becomes a one-column row for
 * ModifyPlanPresenter.modifyPlan_1. The screen redraws only when onModifyPlanSuccess hands back a
 * node, which then replaces the held planNodeInfo. Request code 1 is the text editor and 2 is the
 * member picker; onActivityResult reads both back.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.data.company.PlanNodeInfo;
import com.cytenor.anterroom.contacts.activity.SelectProjectMemberActivity;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.presenter.ModifyPlanPresenter;
import com.cytenor.anterroom.enterprise.view.ModifyPlanView;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One plan node ("planNodeInfo"): name, state, job content, days, responsible, progress and plan
 * dates. Each row changes its value through ModifyPlanPresenter; edit opens
 * EditNodeContentActivity for the texts. Any change makes the result RESULT_OK.
 */
public class PlanNodeInfoActivity extends MyBaseActivity implements ModifyPlanView {
    @BindView(R.id.btn_edit)
    Button btnEdit;
    @BindView(R.id.tv_node_name)
    TextView tvNodeName;
    @BindView(R.id.tv_note_plan_state)
    TextView tvNotePlanState;
    @BindView(R.id.text_note_msg_content)
    TextView textNoteMsgContent;
    @BindView(R.id.text_project_plan_day_num)
    TextView textProjectPlanDayNum;
    @BindView(R.id.rlt_project_plan_day)
    RelativeLayout rltProjectPlanDay;
    @BindView(R.id.text_plan_node_responsible)
    TextView textPlanNodeResponsible;
    @BindView(R.id.rlt_project_plan_responsible)
    RelativeLayout rltProjectPlanResponsible;
    @BindView(R.id.text_plan_note_finish_percent)
    TextView textPlanNoteFinishPercent;
    @BindView(R.id.rlt_project_plan_finish_percent)
    RelativeLayout rltProjectPlanFinishPercent;
    @BindView(R.id.text_project_pay_msg)
    TextView textProjectPayMsg;
    @BindView(R.id.text_plan_start_date_value)
    TextView textPlanStartDateValue;
    @BindView(R.id.rlt_project_plan_start_date)
    RelativeLayout rltProjectPlanStartDate;
    @BindView(R.id.text_plan_end_date_value)
    TextView textPlanEndDateValue;
    @BindView(R.id.rlt_project_plan_end_date)
    RelativeLayout rltProjectPlanEndDate;
    @BindView(R.id.project_plan_go)
    ImageView projectPlanGo;
    @BindView(R.id.project_plan_start_date_go)
    ImageView projectPlanStartDateGo;
    @BindView(R.id.project_plan_end_date_go)
    ImageView projectPlanEndDateGo;
    @BindView(R.id.rlt_project_plan_pay)
    RelativeLayout rltProjectPlanPay;
    @BindView(R.id.project_plan_responsible_go)
    ImageView projectPlanResponsibleGo;
    @BindView(R.id.project_plan_finish_percent_go)
    ImageView projectPlanFinishPercentGo;

    /**
     * The node on screen. showNode reads every value from it, and only onModifyPlanSuccess swaps
     * it.
     */
    private PlanNodeInfo planNodeInfo;
    /**
     * Created with this activity as its ModifyPlanView, so its results come back through the
     * callbacks below.
     */
    private ModifyPlanPresenter modifyPlanPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_node_info);
        ButterKnife.bind(this);
        // Required: showNode dereferences it right away, so the caller must always pass this
        // extra.
        planNodeInfo = (PlanNodeInfo) getIntent().getSerializableExtra("planNodeInfo");
        modifyPlanPresenter = new ModifyPlanPresenter(this);
        // The payment row is never shown on this screen; its layout entry stays but is hidden.
        rltProjectPlanPay.setVisibility(View.GONE);
        showNode();
    }

    private void showNode() {
        tvNodeName.setText(planNodeInfo.getName());
        // Clamps the state to an index from 0 to 3 of plan_states; for example, 5 shows entry 3
        // and -1 shows entry 0, so the array needs at least four entries.
        tvNotePlanState.setText(getResources().getStringArray(R.array.plan_states)[Math.max(0, Math.min(3, planNodeInfo.getPlanState()))]);
        textNoteMsgContent.setText(RUtils.filerEmpty(planNodeInfo.getJobContent()));
        textProjectPlanDayNum.setText(getString(R.string.plans_day_unit, planNodeInfo.getDays()));
        textPlanNodeResponsible.setText(planNodeInfo.getResponsibleName());
        textPlanNoteFinishPercent.setText(planNodeInfo.getFinishPercent() + "%");
        // Dates are held in the "@Date@<ms>" form that SetConstructionDateActivity.showDate turns
        // into text, which is empty when the date is unset.
        textPlanStartDateValue.setText(SetConstructionDateActivity.showDate(planNodeInfo.getStartDate()));
        textPlanEndDateValue.setText(SetConstructionDateActivity.showDate(planNodeInfo.getEndDate()));
    }

    @OnClick({R.id.btn_edit, R.id.rlt_project_plan_day, R.id.rlt_project_plan_responsible, R.id.rlt_project_plan_finish_percent,
            R.id.rlt_project_plan_start_date, R.id.rlt_project_plan_end_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_edit:
                // The whole node goes along; request code 1 brings the edited node back in
                // onActivityResult.
                startActivityForResult(new Intent(this, EditNodeContentActivity.class).putExtra("planNodeInfo", planNodeInfo), 1);
                break;
            case R.id.rlt_project_plan_day:
                inputNumber(R.string.plans_days, "Days");
                break;
            case R.id.rlt_project_plan_responsible:
                // The member picker gets the node's planObjId as "ProjectId"; request code 2
                // brings the selection back.
                startActivityForResult(new Intent(this, SelectProjectMemberActivity.class)
                        .putExtra("ProjectId", planNodeInfo.getPlanObjId()), 2);
                break;
            case R.id.rlt_project_plan_finish_percent:
                inputNumber(R.string.plans_finish_percent, "FinishPercent");
                break;
            case R.id.rlt_project_plan_start_date:
                pickDate(R.string.plans_start_date, "StartDate");
                break;
            case R.id.rlt_project_plan_end_date:
                pickDate(R.string.plans_end_date, "EndDate");
                break;
        }
    }

    /**
     * Builds {"Id": node id, column: value}, so each call changes one column of one node. The
     * columns this class sends are "Days", "FinishPercent", "StartDate", "EndDate" and
     * "ResponsibleUserId".
     */
    private void modify(String column, Object value) {
        JSONObject row = new JSONObject();
        try {
            row.put("Id", planNodeInfo.getId());
            row.put(column, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        modifyPlanPresenter.modifyPlan_1(row);
    }

    /**
     * Shows a numeric dialog and, on confirm, sends the typed integer under column; cancel sends
     * nothing.
     */
    private void inputNumber(int title, final String column) {
        final EditText editText = new EditText(this);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(this).setTitle(title).setView(editText).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String number = editText.getText().toString().trim();
                        // Blank input is ignored.
                        if (!number.isEmpty()) {
                            try {
                                // Digits too many for an int, for example "9999999999", fail to
                                // parse and are dropped without a request.
                                modify(column, Integer.parseInt(number));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).show();
    }

    /**
     * Lets the user pick a year, month and day within the range that setYearLimt(5) allows, and
     * sends the result under column.
     */
    private void pickDate(int title, final String column) {
        DatePickDialog dialog = new DatePickDialog(this);
        dialog.setYearLimt(5);
        dialog.setTitle(getString(title));
        dialog.setType(DateType.TYPE_YMD);
        dialog.setMessageFormat("yyyy-MM-dd");
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // Encoded as "@Date@" plus epoch milliseconds, the same form that showNode reads
                // back through showDate.
                modify(column, "@Date@" + date.getTime());
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return, or one without data, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 1) {
            // The edited node is applied exactly like a presenter result, so the screen redraws
            // and the result becomes RESULT_OK.
            onModifyPlanSuccess((PlanNodeInfo) data.getSerializableExtra("planNodeInfo"));
        } else if (requestCode == 2) {
            ArrayList<MemberInfo> members = (ArrayList<MemberInfo>) data.getSerializableExtra("selectedMembers");
            // Only the first selected member is used; its user id becomes the node's responsible
            // user.
            modify("ResponsibleUserId", members.get(0).getUserId());
        }
    }

    @Override
    public void onModifyPlanSuccess(PlanNodeInfo planNodeInfo) {
        // A null node is ignored, so the display and the result stay as they were.
        if (planNodeInfo != null) {
            this.planNodeInfo = planNodeInfo;
            showNode();
            // No data goes with the result; the caller learns only that the node changed.
            setResult(RESULT_OK);
        }
    }

    /**
     * This screen changes only a single node, so the list and delete callbacks have nothing to do.
     */
    @Override
    public void onModifyPlanListSuccess() {
    }

    @Override
    public void onDeletePlanSuccess() {
    }
}
