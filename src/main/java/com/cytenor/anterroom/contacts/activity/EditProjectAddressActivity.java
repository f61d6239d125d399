package com.cytenor.anterroom.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.rcommon.RUtils;

/**
 * Edits a project's address: its city and the address in it. Started with "bd" {Address, CityName,
 * CityCode}; saving returns the same three extras.
 */
public class EditProjectAddressActivity extends MyBaseActivity {
    private EditText et_city_name;
    private EditText et_address;
    private String cityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_project_address);
        et_city_name = (EditText) findViewById(R.id.et_city_name);
        et_address = (EditText) findViewById(R.id.et_address);
        Bundle bd = getIntent().getBundleExtra("bd");
        if (bd != null) {
            et_city_name.setText(RUtils.filerEmpty(bd.getString("CityName")));
            et_address.setText(RUtils.filerEmpty(bd.getString("Address")));
            cityCode = bd.getString("CityCode");
        }
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = et_address.getText().toString().trim();
                if (address.length() == 0) {
                    showToast(getString(R.string.contacts_please_entry_address));
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("Address", address);
                intent.putExtra("CityName", et_city_name.getText().toString().trim());
                intent.putExtra("CityCode", cityCode);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
