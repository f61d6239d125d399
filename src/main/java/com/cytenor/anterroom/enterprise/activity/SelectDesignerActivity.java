/*
 * Forwards search text to SelectDesignerFragment and turns the fragment's
 * selectDepartmentMemberInfos into this screen's result. The fragment is created last, with a copy
 * of every extra this screen was started with.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.fragment.SelectDesignerFragment;
import com.cytenor.anterroom.rcommon.RUtils;

/**
 * 选择设计师: hosts SelectDesignerFragment with this screen's extras ("single", "companyId",
 * "selectedMembers", "exceptedMembers"); typing searches by name, phone or account. onSave
 * returns the picks under "selectedMembers" (an ArrayList of EmployeeInfo); a single pick saves
 * at once, several are saved with the button.
 */
public class SelectDesignerActivity extends MyBaseActivity {

    private SelectDesignerFragment selectDesignerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_designer);
        Button btnSave = (Button) findViewById(R.id.select_designer_save_btn);
        // A missing "single" extra counts as false, so the button is shown.
        btnSave.setVisibility(getIntent().getBooleanExtra("single", false) ? View.GONE : View.VISIBLE);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });
        ((EditText) findViewById(R.id.select_designer_search_et)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text decides: whitespace alone resets the list, and anything else is
                // searched, so " Li " searches for "Li".
                if (RUtils.isEmpty(s.toString().trim())) {
                    selectDesignerFragment.resetFriendInfo();
                } else {
                    selectDesignerFragment.searchFriend(s.toString().trim());
                }
            }
        });
        // The watcher above uses this field, which is assigned here, before any text can be typed.
        selectDesignerFragment = new SelectDesignerFragment();
        Bundle bundle = new Bundle();
        // With no extras the fragment gets an empty bundle rather than none.
        if (getIntent().getExtras() != null) {
            bundle.putAll(getIntent().getExtras());
        }
        selectDesignerFragment.setArguments(bundle);
        // replace removes whatever fragment was in the container before.
        getSupportFragmentManager().beginTransaction().replace(R.id.select_designer_container, selectDesignerFragment).commit();
    }

    public void onSave() {
        Intent intent = new Intent();
        // Puts the fragment's selection exactly as it stands at this moment.
        intent.putExtra("selectedMembers", selectDesignerFragment.selectDepartmentMemberInfos);
        setResult(RESULT_OK, intent);
        finish();
    }
}
