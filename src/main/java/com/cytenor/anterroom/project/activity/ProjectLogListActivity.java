package com.cytenor.anterroom.project.activity;

import com.cytenor.anterroom.common.base.MyBaseActivity;

/**
 * What was done with a record ("loginfos").
 */
public class ProjectLogListActivity extends MyBaseActivity {
}
