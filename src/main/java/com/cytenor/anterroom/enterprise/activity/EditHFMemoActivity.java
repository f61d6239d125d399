/*
 * Edits a revisit memo. setupView shows the selected project's name, owner and address, and starts
 * the form in the follow-up state. The click handler opens the revisit history or one of the two
 * date pickers, or switches between following up and voiding. putMemoFields requires the revisit
 * time, then leaves the follow-up choice to putFollowUp.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.mine.widget.MyEditText;
import com.cytenor.anterroom.rcommon.RUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回访 (XMZL_HF): a revisit of the project's customer, its time, and either the next revisit or the
 * project voided with a reason; the history lists the project's revisits.
 */
public class EditHFMemoActivity extends BaseEditComplicateMemoActivity {
    @BindView(R.id.text_project_more_info)
    TextView textProjectMoreInfo;
    @BindView(R.id.text_project_address)
    TextView textProjectAddress;
    @BindView(R.id.rlt_back_history)
    RelativeLayout rltBackHistory;
    @BindView(R.id.tv_back_time)
    TextView tvBackTime;
    @BindView(R.id.rlt_back_time)
    RelativeLayout rltBackTime;
    @BindView(R.id.tv_next_back_time)
    TextView tvNextBackTime;
    @BindView(R.id.rlt_next_back_time)
    RelativeLayout rltNextBackTime;
    @BindView(R.id.follow_up_checkbox)
    CheckBox followUpCheckbox;
    @BindView(R.id.rlt_follow_up)
    RelativeLayout rltFollowUp;
    @BindView(R.id.waste_checkbox)
    CheckBox wasteCheckbox;
    @BindView(R.id.rlt_waste)
    RelativeLayout rltWaste;
    @BindView(R.id.et_waste_reason)
    MyEditText etWasteReason;
    @BindView(R.id.rlt_waste_reason)
    RelativeLayout rltWasteReason;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_edit_hf_memo);
        ButterKnife.bind(this);
        memoLabel = getString(R.string.material_hf);
    }

    @Override
    public void setupView() {
        super.setupView();
        // Without a selected project, the header lines keep the text from the layout.
        if (selectedProjectInfo != null) {
            textProjectMoreInfo.setText(selectedProjectInfo.getName() + "  " + selectedProjectInfo.getOnwerName());
            textProjectAddress.setText(selectedProjectInfo.getAddress());
        }
        // The form starts in the follow-up state, with the next-revisit row and the reason row
        // handed to setFollowUp.
        setFollowUp(true, followUpCheckbox, wasteCheckbox, rltNextBackTime, rltWasteReason);
    }

    @OnClick({R.id.rlt_back_history, R.id.rlt_back_time, R.id.rlt_next_back_time, R.id.rlt_follow_up, R.id.rlt_waste})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlt_back_history:
                // The history opens the common list for the XMZL_HF code, this company and this
                // project; with no project the id is an empty string.
                Intent intent = new Intent(this, ManageCommonActivity.class);
                intent.putExtra("USER_APP_CODE", "XMZL_HF");
                intent.putExtra("Labels", memoLabel);
                intent.putExtra("CompanyId", companyId);
                intent.putExtra("ProjectId", selectedProjectInfo == null ? "" : selectedProjectInfo.getId());
                startActivity(intent);
                break;
            case R.id.rlt_back_time:
                showDatePicker(tvBackTime, getString(R.string.material_back_time));
                break;
            case R.id.rlt_next_back_time:
                showDatePicker(tvNextBackTime, getString(R.string.material_next_back_time));
                break;
            case R.id.rlt_follow_up:
            case R.id.rlt_waste:
                // Both rows share one call; the flag is true only for the follow-up row.
                setFollowUp(view.getId() == R.id.rlt_follow_up, followUpCheckbox, wasteCheckbox, rltNextBackTime, rltWasteReason);
                break;
        }
    }

    @Override
    public boolean putMemoFields(JSONObject row) throws JSONException {
        // The revisit time is required: an empty date stops with a toast before anything is
        // written to the row.
        if (RUtils.isEmpty(dateValue(tvBackTime))) {
            showToast(getString(R.string.please_select_date));
            return false;
        }
        row.put("MemoDate", dateValue(tvBackTime));
        return putFollowUp(row, followUpCheckbox, tvNextBackTime, etWasteReason);
    }
}
