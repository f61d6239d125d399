/*
 * Reads every line of the raw city list once per onCreate, builds the display names, and shows
 * them in a picker when the city row is tapped. A picked line supplies both cityCode (its first
 * six characters) and cityName (everything from index 7 on). Both are kept in fields that the save
 * button copies into the result. Save refuses an empty address and returns the trimmed text.
 */
package com.cytenor.anterroom.contacts.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Edits a project's address: its city, picked from res/raw/contacts_cities ("code 省;市;区;" a line),
 * and the address in it. Started with "bd" {Address, CityName, CityCode}; saving returns the same three extras.
 */
public class EditProjectAddressActivity extends MyBaseActivity {
    private TextView tv_city_name;
    private EditText et_address;
    private String cityCode, cityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_project_address);
        tv_city_name = (TextView) findViewById(R.id.tv_city_name);
        et_address = (EditText) findViewById(R.id.et_address);
        Bundle bd = getIntent().getBundleExtra("bd");
        if (bd != null) {
            cityName = RUtils.filerEmpty(bd.getString("CityName"));
            // The stored name keeps its ";" separators, which are stripped only for display, so
            // the returned CityName keeps the file's form.
            tv_city_name.setText(cityName.replace(";", ""));
            et_address.setText(RUtils.filerEmpty(bd.getString("Address")));
            // Left null when there is no bundle or no such key; unless a city is picked, save then
            // returns a null CityCode.
            cityCode = bd.getString("CityCode");
        }
        final List<String> cities = new ArrayList<>();
        // Each line is kept whole, so a picker index maps back to both its code and its name.
        Scanner scanner = new Scanner(getResources().openRawResource(R.raw.contacts_cities), "UTF-8");
        while (scanner.hasNextLine()) {
            cities.add(scanner.nextLine());
        }
        final String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            // substring(7) skips the six-character code and the separator after it, and semicolons
            // become spaces: "123456 A;B;C;" gives "A B C".
            names[i] = cities.get(i).substring(7).replace(";", " ").trim();
        }
        findViewById(R.id.llt_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(EditProjectAddressActivity.this).setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same offsets as the display names: characters 0 to 5 are the code, and
                        // index 7 onward is the name with its semicolons kept.
                        cityCode = cities.get(which).substring(0, 6);
                        cityName = cities.get(which).substring(7);
                        tv_city_name.setText(cityName.replace(";", ""));
                    }
                }).show();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = et_address.getText().toString().trim();
                // The check runs after trim, so an address of only spaces is refused too.
                if (address.length() == 0) {
                    showToast(getString(R.string.contacts_please_entry_address));
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("Address", address);
                intent.putExtra("CityName", RUtils.filerEmpty(cityName));
                intent.putExtra("CityCode", cityCode);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
