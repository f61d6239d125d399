/*
 * Edits a preliminary-plan memo through the hooks of BaseEditComplicateMemoActivity.
 * setContentView binds the layout and sets the label, and setupClick wires the rows. onClick opens
 * the date pickers or switches between following up and voiding. putMemoFields writes the quote,
 * the measuring date and the follow-up choice into the row being saved.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.mine.widget.MyEditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初步方案 (GD_FA): the quote, the measuring time, and either the next follow-up date or the
 * project voided with a reason.
 */
public class EditCBFAMemoActivity extends BaseEditComplicateMemoActivity {
    @BindView(R.id.tv_next_memo_date)
    TextView tvNextMemoDate;
    @BindView(R.id.rlt_next_memo_date)
    RelativeLayout rltNextMemoDate;
    @BindView(R.id.et_memo_quote_price)
    MyEditText etMemoQuotePrice;
    @BindView(R.id.tv_lf_time)
    TextView tvLfTime;
    @BindView(R.id.rlt_modify_lf_time)
    RelativeLayout rltModifyLfTime;
    @BindView(R.id.follow_up_checkbox)
    CheckBox followUpCheckbox;
    @BindView(R.id.waste_checkbox)
    CheckBox wasteCheckbox;
    @BindView(R.id.rlt_follow_up)
    RelativeLayout rltFollowUp;
    @BindView(R.id.rlt_waste)
    RelativeLayout rltWaste;
    @BindView(R.id.et_waste_reason)
    MyEditText etWasteReason;
    @BindView(R.id.rlt_waste_reason)
    RelativeLayout rltWasteReason;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_edit_cbfa_memo);
        ButterKnife.bind(this);
        memoLabel = getString(R.string.material_cbfa);
    }

    @Override
    public void setupClick() {
        super.setupClick();
        rltNextMemoDate.setOnClickListener(this);
        rltModifyLfTime.setOnClickListener(this);
        rltFollowUp.setOnClickListener(this);
        rltWaste.setOnClickListener(this);
        // The form starts in the follow-up state; setFollowUp is given both checkboxes and the two
        // rows it switches between.
        setFollowUp(true, followUpCheckbox, wasteCheckbox, rltNextMemoDate, rltWasteReason);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; ids not listed below pass through untouched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlt_next_memo_date:
                showDatePicker(tvNextMemoDate, getString(R.string.material_next_follow_up));
                break;
            case R.id.rlt_modify_lf_time:
                showDatePicker(tvLfTime, getString(R.string.material_lf_time));
                break;
            case R.id.rlt_follow_up:
            case R.id.rlt_waste:
                // Both rows share one call: the flag is true only when the follow-up row was
                // tapped, and false for the waste row.
                setFollowUp(v.getId() == R.id.rlt_follow_up, followUpCheckbox, wasteCheckbox, rltNextMemoDate, rltWasteReason);
                break;
        }
    }

    @Override
    public boolean putMemoFields(JSONObject row) throws JSONException {
        row.put("Total", money(etMemoQuotePrice));
        row.put("MemoDate", dateValue(tvLfTime));
        // Total and MemoDate are always written. Whether the row is accepted is left to
        // putFollowUp, which gets the follow-up checkbox, the next-date view and the reason field.
        return putFollowUp(row, followUpCheckbox, tvNextMemoDate, etWasteReason);
    }
}
