package com.cytenor.anterroom.enterprise.activity;

import com.cytenor.anterroom.common.base.MyBaseActivity;

public class ReportInfoActivity extends MyBaseActivity {
}
