/*
 * Builds the returned PoiItem from the typed title and the "latitude"/"longitude" extras, both of
 * which default to 0 when absent. The OK button returns a PoiItem with id "0" and the trimmed
 * title, but only when the title is not empty. The none button returns id "-1" with an empty
 * title. Any other click leaves the screen open.
 */
package com.cytenor.anterroom.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.rcommon.RUtils;

/**
 * Picks the place of a record near "latitude"/"longitude": a place written by hand (a PoiItem
 * with id "0" at the device's location), or no place (id "-1"). Returned as "poiItem".
 */
public class SelectLocationActivity extends MyBaseActivity implements View.OnClickListener {
    private EditText et_location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);
        et_location = (EditText) findViewById(R.id.et_select_location);
        findViewById(R.id.btn_location_ok).setOnClickListener(this);
        findViewById(R.id.btn_location_none).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed so a title made only of spaces counts as empty and OK does nothing.
        String title = et_location.getText().toString().trim();
        LatLonPoint point = new LatLonPoint(getIntent().getDoubleExtra("latitude", 0), getIntent().getDoubleExtra("longitude", 0));
        PoiItem poiItem;
        if (v.getId() == R.id.btn_location_ok && !RUtils.isEmpty(title)) {
            poiItem = new PoiItem("0", point, title, "");
        } else if (v.getId() == R.id.btn_location_none) {
            poiItem = new PoiItem("-1", point, "", "");
        } else {
            // Reached by OK with an empty title: no result is set and the activity stays open.
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("poiItem", poiItem);
        setResult(RESULT_OK, intent);
        finish();
    }
}
