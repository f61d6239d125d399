/*
 * Reuses the notice editor for day, week and month reports. The parent's onCreate builds the form
 * and reads the module id; this class then hides the title field and sets the heading from that
 * id. Any other id keeps the parent's heading.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.os.Bundle;
import android.view.View;

import com.cytenor.anterroom.enterprise.R;

/**
 * Writes a report of the type in "company_sourcetype_report" (13 day, 14 week, 15 month paper):
 * content and release range, saved as EditNoticeActivity saves a notice.
 */
public class EditReportActivity extends EditNoticeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        et_title.setVisibility(View.GONE);
        if (moduleId == 13) {
            tv_edit_title.setText(R.string.write_day_paper);
        } else if (moduleId == 14) {
            tv_edit_title.setText(R.string.write_week_paper);
        } else if (moduleId == 15) {
            tv_edit_title.setText(R.string.write_month_paper);
        }
    }
}
