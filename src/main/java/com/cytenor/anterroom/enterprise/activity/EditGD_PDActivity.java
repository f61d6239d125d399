/*
 * Edits a dispatch memo that assigns up to three people. Each select row opens
 * SelectDesignerActivity in single mode, using the role's constant as the request code.
 * onActivityResult stores the pick in roles under that same code and shows the name. It then
 * rebuilds selectedMembers from every filled role before updateSigners runs. putMemoFields
 * requires a main designer and writes each role's user id and name, plus the hide-info flag, into
 * OtherMem.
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
import com.cytenor.anterroom.enterprise.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 派单 (GD_PD): the customer-service person, the main and the assistant designer (each picked in
 * SelectDesignerActivity; they sign the memo), whether the customer's details are hidden, and the
 * measuring time. The content is the measuring requirement.
 */
public class EditGD_PDActivity extends BaseEditComplicateMemoActivity {
    /**
     * These request codes double as indexes into roles, the name views and the JSON keys, so they
     * must stay 1 to 3 and contiguous.
     */
    private static final int SELECT_SERVICE = 1;
    private static final int SELECT_MAIN_DESIGNER = 2;
    private static final int SELECT_ASSISTANT_DESIGNER = 3;

    @BindView(R.id.rlt_lf_require)
    RelativeLayout rltLfRequire;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.rlt_edit_memo_select_service)
    RelativeLayout rltEditMemoSelectService;
    @BindView(R.id.tv_main_designer)
    TextView tvMainDesigner;
    @BindView(R.id.rlt_edit_memo_select_main_designer)
    RelativeLayout rltEditMemoSelectMainDesigner;
    @BindView(R.id.tv_assistant_designer)
    TextView tvAssistantDesigner;
    @BindView(R.id.rlt_edit_memo_select_assistant_designer)
    RelativeLayout rltEditMemoSelectAssistantDesigner;
    @BindView(R.id.hide_info_switch)
    Switch hideInfoSwitch;
    @BindView(R.id.rlt_hide_info)
    RelativeLayout rltHideInfo;
    @BindView(R.id.tv_lf_time)
    TextView tvLfTime;
    @BindView(R.id.rlt_modify_lf_time)
    RelativeLayout rltModifyLfTime;

    /** The person picked for each role, by request code. */
    private MemberInfo[] roles = new MemberInfo[4];

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_edit_gd_pd);
        ButterKnife.bind(this);
        memoLabel = getString(R.string.material_pd);
    }

    @Override
    public void setupClick() {
        super.setupClick();
        rltEditMemoSelectService.setOnClickListener(this);
        rltEditMemoSelectMainDesigner.setOnClickListener(this);
        rltEditMemoSelectAssistantDesigner.setOnClickListener(this);
        rltModifyLfTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlt_edit_memo_select_service:
                selectPerson(SELECT_SERVICE);
                break;
            case R.id.rlt_edit_memo_select_main_designer:
                selectPerson(SELECT_MAIN_DESIGNER);
                break;
            case R.id.rlt_edit_memo_select_assistant_designer:
                selectPerson(SELECT_ASSISTANT_DESIGNER);
                break;
            case R.id.rlt_modify_lf_time:
                showDatePicker(tvLfTime, getString(R.string.material_lf_time));
                break;
        }
    }

    /**
     * Every role uses the same single-pick member list for the company; only the request code
     * tells the results apart.
     */
    private void selectPerson(int role) {
        Intent intent = new Intent(this, SelectDesignerActivity.class);
        intent.putExtra("single", true);
        intent.putExtra("companyId", companyId);
        startActivityForResult(intent, role);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, so backing out keeps the previous
        // choice.
        if (resultCode == RESULT_OK && requestCode >= SELECT_SERVICE && requestCode <= SELECT_ASSISTANT_DESIGNER) {
            ArrayList<MemberInfo> picked = members(data);
            // An empty pick clears the role and its shown name.
            roles[requestCode] = picked.isEmpty() ? null : picked.get(0);
            // Slot 0 is null because the request codes start at 1.
            TextView[] names = {null, tvService, tvMainDesigner, tvAssistantDesigner};
            names[requestCode].setText(roles[requestCode] == null ? "" : roles[requestCode].getNickName());
            // selectedMembers is rebuilt from scratch in role order: service, main designer,
            // assistant. For example, service A and main designer B with no assistant give [A, B].
            // A person picked for two roles is added twice.
            selectedMembers = new ArrayList<>();
            for (MemberInfo memberInfo : roles) {
                if (memberInfo != null) {
                    selectedMembers.add(memberInfo);
                }
            }
            updateSigners();
        }
    }

    @Override
    public boolean putMemoFields(JSONObject row) throws JSONException {
        // The main designer is required; service and assistant may be left empty.
        if (roles[SELECT_MAIN_DESIGNER] == null) {
            showToast(getString(R.string.material_select_main_designer));
            return false;
        }
        row.put("MemoDate", dateValue(tvLfTime));
        JSONObject otherMem = new JSONObject();
        // Each key is joined to the suffixes below, giving ServiceUserId, ServiceName,
        // MainDesignerUserId and so on. An unpicked role writes empty strings.
        String[] keys = {null, "Service", "MainDesigner", "AssistantDesigner"};
        for (int role = SELECT_SERVICE; role <= SELECT_ASSISTANT_DESIGNER; role++) {
            otherMem.put(keys[role] + "UserId", roles[role] == null ? "" : roles[role].getUserId());
            otherMem.put(keys[role] + "Name", roles[role] == null ? "" : roles[role].getNickName());
        }
        otherMem.put("IsHideInfo", hideInfoSwitch.isChecked() ? 1 : 0);
        row.put("OtherMem", "@@" + otherMem.toString());
        return true;
    }
}
