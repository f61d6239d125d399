/*
 * Edits a change memo whose total is kept up to date. One TextWatcher on both amount fields
 * recomputes the increase minus the reduction into the total view after every edit, and
 * putMemoFields writes the same difference. The plan node comes from selectNode, and its choice is
 * read back from planNodeInfo. The two amounts and the delay go into OtherMem as JSON text behind
 * an "@@" prefix.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.mine.widget.MyEditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 变更 (SG_BG): the amounts added and taken off (their difference is the change's total), the plan
 * node it touches (SelectNodeActivity) and the days of delay.
 */
public class EditChangeMemoActivity extends BaseEditComplicateMemoActivity {
    @BindView(R.id.et_memo_increase_money)
    MyEditText etMemoIncreaseMoney;
    @BindView(R.id.et_memo_reduce_money)
    MyEditText etMemoReduceMoney;
    @BindView(R.id.tv_memo_total_money)
    TextView tvMemoTotalMoney;
    @BindView(R.id.tv_selected_project_node)
    TextView tvSelectedProjectNode;
    @BindView(R.id.rlt_memo_project_note)
    RelativeLayout rltMemoProjectNote;
    @BindView(R.id.et_memo_delay)
    MyEditText etMemoDelay;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_edit_change_memo);
        ButterKnife.bind(this);
        memoLabel = getString(R.string.material_change);
    }

    @Override
    public void setupClick() {
        super.setupClick();
        // A single watcher serves both fields, since the total depends on each of them.
        TextWatcher totalWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, 500 added and 120.5 taken off shows "379.50"; a reduction bigger
                // than the addition shows a negative total.
                tvMemoTotalMoney.setText(String.format("%.2f", total()));
            }
        };
        etMemoIncreaseMoney.addTextChangedListener(totalWatcher);
        etMemoReduceMoney.addTextChangedListener(totalWatcher);
    }

    private double total() {
        return money(etMemoIncreaseMoney) - money(etMemoReduceMoney);
    }

    @OnClick(R.id.rlt_memo_project_note)
    public void onViewClicked(View view) {
        selectNode(tvSelectedProjectNode);
    }

    @Override
    public boolean putMemoFields(JSONObject row) throws JSONException {
        row.put("Total", total());
        // The phase fields are written only once a node has been chosen.
        if (planNodeInfo != null) {
            row.put("ProjectPhaseId", planNodeInfo.getId());
            row.put("ProjectPhaseName", planNodeInfo.getName());
        }
        JSONObject otherMem = new JSONObject();
        otherMem.put("IncreaseMoney", money(etMemoIncreaseMoney));
        otherMem.put("ReduceMoney", money(etMemoReduceMoney));
        // The delay is read with the money helper and cut to whole days, so 2.7 becomes 2.
        otherMem.put("DelayDays", (int) money(etMemoDelay));
        row.put("OtherMem", "@@" + otherMem.toString());
        // This memo always accepts its fields, since none of them is required.
        return true;
    }
}
