/*
 * Collects a node-acceptance memo. The user picks a plan node through the base class's selectNode
 * and uses a switch to say whether it passed; when it did not, the user also picks the next
 * acceptance date. The switch controls whether the date row is shown. putMemoFields, called by the
 * base class when saving, checks the node and the date, writes them into the row and packs the
 * pass flag as JSON in OtherMem.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.rcommon.RUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 节点验收 (SG_JDYS): the plan node accepted (SelectNodeActivity), whether it passed, and if not
 * the date of the next acceptance.
 */
public class EditJDYSMemoActivity extends BaseEditComplicateMemoActivity {
    @BindView(R.id.tv_project_node)
    TextView tvProjectNode;
    @BindView(R.id.switch_acceptance_through_state)
    Switch switchAcceptanceThroughState;
    @BindView(R.id.tv_memo_ys_time_arrow)
    TextView tvMemoYsTimeArrow;
    @BindView(R.id.tv_next_ys_time)
    TextView tvNextYsTime;
    @BindView(R.id.rlt_modify_ys_time)
    RelativeLayout rltModifyYsTime;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_edit_jdys_memo);
        ButterKnife.bind(this);
        memoLabel = getString(R.string.material_jdys);
    }

    @Override
    public void setupClick() {
        super.setupClick();
        tvProjectNode.setOnClickListener(this);
        rltModifyYsTime.setOnClickListener(this);
        // Passed hides the date row and failed shows it, so a date is only asked for when another
        // acceptance is needed.
        switchAcceptanceThroughState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rltModifyYsTime.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });
        // This is set after the listener is attached, so the form starts as passed; the listener,
        // and with it the row's visibility, only runs if this call changes the switch's state.
        switchAcceptanceThroughState.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_project_node:
                selectNode(tvProjectNode);
                break;
            case R.id.rlt_modify_ys_time:
                showDatePicker(tvNextYsTime, getString(R.string.material_next_ys_time));
                break;
        }
    }

    @Override
    public boolean putMemoFields(JSONObject row) throws JSONException {
        boolean pass = switchAcceptanceThroughState.isChecked();
        // The node check comes first, so a missing node is reported even when the date is also
        // missing; returning false keeps the row from being saved.
        if (planNodeInfo == null) {
            showToast(getString(R.string.material_select_node));
            return false;
        }
        if (!pass && RUtils.isEmpty(dateValue(tvNextYsTime))) {
            showToast(getString(R.string.please_select_date));
            return false;
        }
        row.put("Title", memoLabel + "：" + planNodeInfo.getName());
        row.put("ProjectPhaseId", planNodeInfo.getId());
        row.put("ProjectPhaseName", planNodeInfo.getName());
        // A passed node sends an empty next date, even if a date was picked before the switch was
        // turned back on.
        row.put("NextMemoDate", pass ? "" : dateValue(tvNextYsTime));
        JSONObject otherMem = new JSONObject();
        otherMem.put("IsPass", pass ? 1 : 0);
        row.put("OtherMem", "@@" + otherMem.toString());
        return true;
    }
}
