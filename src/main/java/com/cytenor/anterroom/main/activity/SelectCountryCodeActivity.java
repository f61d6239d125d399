/*
 * Reads GlobalData's list directly without copying, so it shows whatever LoginPresenter or
 * LocalCache last filled in, and an empty list gives an empty screen. A caller must start this
 * screen for a result to receive the code. Leaving with back sets no result, so the caller gets
 * RESULT_CANCELED and no extra.
 */
package com.cytenor.anterroom.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.CountryCodeInfo;
import com.cytenor.anterroom.common.global.GlobalData;

import java.util.ArrayList;

/**
 * Lists the countries of GlobalData.countryCodeInfos with their area codes; the one tapped goes
 * back to the caller as "country_code" (the area code without "+").
 */
public class SelectCountryCodeActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country_code);
        final ArrayList<CountryCodeInfo> countryCodeInfos = GlobalData.getInstace().countryCodeInfos;
        ArrayList<String> names = new ArrayList<>();
        for (CountryCodeInfo countryCodeInfo : countryCodeInfos) {
            // Each row is the name, two spaces, "+" and then the code; a country X with code 44
            // shows as "X  +44".
            names.add(countryCodeInfo.getCountryName() + "  +" + countryCodeInfo.getAreaCode());
        }
        ListView lvCountryCode = (ListView) findViewById(R.id.lv_country_code);
        lvCountryCode.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lvCountryCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The tapped position indexes countryCodeInfos directly, which works because names
                // was built in the same order.
                intent.putExtra("country_code", countryCodeInfos.get(position).getAreaCode());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
